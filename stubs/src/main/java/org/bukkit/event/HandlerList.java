// Stand-in for the Bukkit API of a Minecraft server: one event type's handlers; PluginManager delivers.
package org.bukkit.event;

public class HandlerList {
}
