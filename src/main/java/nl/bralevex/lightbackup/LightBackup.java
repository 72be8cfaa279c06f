package nl.bralevex.lightbackup;

import nl.bralevex.lightbackup.commands.LightBackupCommand;
import nl.bralevex.lightbackup.events.BackupEventHandler;
import nl.bralevex.lightbackup.utils.configuration.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class LightBackup extends JavaPlugin {

    private static Plugin _plugin;
    /**
     * Shared by all senders. Players get it with colors, the console gets it with color codes
     * stripped.
     */
    private static String _prefix = ChatColor.AQUA + "[LightBackup] " + ChatColor.RESET;

    @Override
    public void onEnable() {
        // The plugin instance must be stored before the config is added and before
        // LightBackupCommand is built. That command's field initializers read getPlugin() and the
        // "config" config.
        _plugin = this;
        ConfigManager.setPlugin(_plugin);

        // Add configs
        ConfigManager.addConfig("config");

        // Set command executor
        getCommand("lightbackup").setExecutor(new LightBackupCommand());

        // Register event handler
        getServer().getPluginManager().registerEvents(new BackupEventHandler(), this);
    }

    @Override
    public void onDisable() {

    }

    /**
     * Gets the plugin instance
     *
     * @return Plugin
     */
    public static Plugin getPlugin() {
        return _plugin;
    }

    /**
     * Gets the message prefix.
     * @return the prefix as a string
     */
    public static String getPrefix(){
        return _prefix;
    }

    /**
     * Gets the message prefix.
     * Automatically selects colored or uncolored based on the 
     * command sender
     * @return the prefix as a string
     */
    public static String getPrefix(CommandSender sender) {
        // Only players see color codes. The console and other senders get the stripped prefix.
        if(sender instanceof Player)
            return getPrefix();
        else
            return getConsolePrefix();
    }

    /**
     * Gets the message prefix without colors for the console.
     * @return the prefix as a string
     */
    public static String getConsolePrefix(){
        return ChatColor.stripColor(_prefix);
    }

}
