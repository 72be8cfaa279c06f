package nl.bralevex.lightbackup.utils.configuration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class ConfigManager {

    private static Plugin _plugin;
    private static Map<String, Config> _configs = new HashMap<>();

    /**
     * Sets the plugin whose data folder holds the configs.
     *
     * @param plugin the plugin
     */
    public static void setPlugin(Plugin plugin) {
        _plugin = plugin;
    }

    /**
     * Adds and loads the config name + ".yml" in the plugin's data folder. When that file is
     * missing, the default of the same name is copied out of the plugin jar first, so edits are
     * kept.
     *
     * @param name the config name, without ".yml"
     */
    public static void addConfig(String name) {
        File file = new File(_plugin.getDataFolder(), name + ".yml");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream defaults = _plugin.getResource(name + ".yml")) {
                Files.copy(defaults, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        _configs.put(name, new Config(file));
    }

    /**
     * Gets a config added before.
     *
     * @param name the config name, without ".yml"
     * @return the config
     */
    public static Config getConfig(String name) {
        return _configs.get(name);
    }

}
