// Stand-in for the Bukkit API of a Minecraft server: a plugin's main class, read from its own jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {

    private PluginDescriptionFile _description;
    private final Map<String, PluginCommand> _commands = new HashMap<>();

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public InputStream getResource(String filename) {
        URL source = getClass().getProtectionDomain().getCodeSource().getLocation();
        return new URLClassLoader(new URL[] {source}, null).getResourceAsStream(filename);
    }

    @Override
    public PluginDescriptionFile getDescription() {
        if (_description == null) _description = new PluginDescriptionFile(getResource("plugin.yml"));
        return _description;
    }

    @Override
    public File getDataFolder() {
        return new File("plugins", getDescription().getName());
    }

    @Override
    public Server getServer() {
        return Bukkit.getServer();
    }

    /** The command that plugin.yml declares under this name, or null. */
    public PluginCommand getCommand(String name) {
        if (!getDescription().getCommands().containsKey(name)) return null;
        // The command carries only its name; Bukkit also fills in the usage, aliases and
        // permission that plugin.yml gives.
        return _commands.computeIfAbsent(name, PluginCommand::new);
    }
}
