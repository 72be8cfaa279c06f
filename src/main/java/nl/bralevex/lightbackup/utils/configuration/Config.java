/*
 * Loads one YAML file once, when constructed, and returns that same loaded FileConfiguration on
 * every call, so edits made to the file afterwards are not reread.
 */
package nl.bralevex.lightbackup.utils.configuration;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    private FileConfiguration _data;

    public Config(File file) {
        _data = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Gets the loaded config.
     *
     * @return FileConfiguration
     */
    public FileConfiguration getData() {
        return _data;
    }

}
