// Stand-in for the Bukkit API of a Minecraft server: an online player, whose messages are printed.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String _name;
    private final Collection<String> _permissions;

    public Player(String name, Collection<String> permissions) {
        _name = name;
        _permissions = permissions;
    }

    public String getName() {
        return _name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + _name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return _permissions.contains(permission);
    }
}
