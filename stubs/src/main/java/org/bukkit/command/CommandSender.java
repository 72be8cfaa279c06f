// Stand-in for the Bukkit API of a Minecraft server: whoever runs a command.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    default void sendMessage(String[] messages) {
        for (String message : messages) sendMessage(message);
    }

    boolean hasPermission(String permission);
}
