// Stand-in for the Bukkit API of a Minecraft server: a loaded plugin.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;

public interface Plugin {

    PluginDescriptionFile getDescription();

    Server getServer();

    File getDataFolder();

    InputStream getResource(String filename);
}
