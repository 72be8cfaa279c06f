// Stand-in for the Bukkit API of a Minecraft server: an event that plugins listen for.
package org.bukkit.event;

public abstract class Event {

    public Event(boolean isAsync) {
    }

    public abstract HandlerList getHandlers();
}
