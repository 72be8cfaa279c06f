// Stand-in for the Bukkit API of a Minecraft server: holds the running server.
package org.bukkit;

public final class Bukkit {

    private static Server _server;

    private Bukkit() {
    }

    public static Server getServer() {
        return _server;
    }

    public static void setServer(Server server) {
        _server = server;
    }
}
