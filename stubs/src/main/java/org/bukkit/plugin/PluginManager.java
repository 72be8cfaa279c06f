// Stand-in for the Bukkit API of a Minecraft server: hands each event to the listeners for its type.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final List<Listener> _listeners = new CopyOnWriteArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        _listeners.add(listener);
    }

    public void callEvent(Event event) {
        for (Listener listener : _listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers taking plain Event get every event here; Bukkit refuses to register
                // them, Event having no handler list.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
