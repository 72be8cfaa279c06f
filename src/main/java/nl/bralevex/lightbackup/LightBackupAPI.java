/*
 * Gives other plugins one entry point to start a backup on a Bukkit worker thread and to read the
 * loaded "config" settings that the backup task uses.
 */
package nl.bralevex.lightbackup;

import nl.bralevex.lightbackup.tasks.BackupTask;
import nl.bralevex.lightbackup.utils.configuration.ConfigManager;

import org.bukkit.configuration.file.FileConfiguration;

public class LightBackupAPI {

    private static LightBackupAPI _instance;

    private LightBackupAPI() {
    }

    /**
     * Get singleton instance of the API.
     *
     * @return instance
     */
    public static LightBackupAPI getInstance() {
        if(_instance == null) _instance = new LightBackupAPI();
        return _instance;
    }

    /**
     * Create a backup.
     */
    public void createBackup() {
        // Each call schedules a separate BackupTask and returns at once; the result arrives only
        // through the backup start, fail and complete events.
        new BackupTask().runTaskAsynchronously(LightBackup.getPlugin());
    }

    public FileConfiguration getFileConfiguration() {
        return ConfigManager.getConfig("config").getData();
    }

}
