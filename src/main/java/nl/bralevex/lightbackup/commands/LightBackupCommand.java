/*
 * Handles the /lightbackup command: with no arguments or "help" it prints usage, otherwise it
 * checks the subcommand's permission and then either starts an asynchronous backup or lists the
 * files under the configured save folder. The command object reads the plugin and configuration
 * when it is created, so LightBackup.onEnable must set the plugin and register "config" before it
 * builds this executor.
 */
package nl.bralevex.lightbackup.commands;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import nl.bralevex.lightbackup.LightBackup;
import nl.bralevex.lightbackup.tasks.BackupTask;
import nl.bralevex.lightbackup.utils.configuration.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class LightBackupCommand implements CommandExecutor {

    Plugin _plugin = LightBackup.getPlugin();
    /**
     * Read once at construction, so the list command walks whatever SavePath the loaded
     * configuration held at that point.
     */
    FileConfiguration _config = ConfigManager.getConfig("config").getData();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("lightbackup")) {
            if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
                // Show help
                String[] helpMessage = {
                        " ",
                        ChatColor.DARK_AQUA + "" + ChatColor.BOLD + _plugin.getDescription().getName() + " version " + _plugin.getDescription().getVersion() + " by " + _plugin.getDescription().getAuthors().get(0),
                        ChatColor.GOLD + "/lightbackup help",
                        ChatColor.GRAY + "" + ChatColor.ITALIC + "Shows this message.",
                        ChatColor.GOLD + "/lightbackup createbackup",
                        ChatColor.GRAY + "" + ChatColor.ITALIC + "Creates a backup.",
                        ChatColor.GOLD + "/lightbackup list",
                        ChatColor.GRAY + "" + ChatColor.ITALIC + "Shows a list of all the backups."
                };
                sender.sendMessage(helpMessage);
            } else {
                boolean hasPermission = false;
                // Only the two known subcommands can set hasPermission, so an unknown subcommand
                // such as "foo" gets the no-permission message rather than help.
                switch (args[0].toLowerCase()) {
                    case "createbackup":
                        if (sender.hasPermission("lightbackup.createbackup")) hasPermission = true;
                        break;

                    case "list":
                        if (sender.hasPermission("lightbackup.list")) hasPermission = true;
                        break;
                }
                if (!hasPermission) {
                    sender.sendMessage(LightBackup.getPrefix(sender) + ChatColor.RED + "You do not have permission to do this.");
                    return true;
                }
                // Runs only after the permission check has passed, so each case here can assume
                // the sender is allowed.
                switch (args[0].toLowerCase()) {
                    case "createbackup" -> {
                        // Runs off the main thread; the sender gets no direct reply, and
                        // notification comes from BackupEventHandler to players with
                        // lightbackup.notify.
                        new BackupTask().runTaskAsynchronously(LightBackup.getPlugin());
                    }
                    case "list" -> {
                        sender.sendMessage(LightBackup.getPrefix(sender) + "Backup file list: ");
                        Stream<Path> pathStream;
                        try {
                            // Files.walk recurses into subfolders, so backups stored in nested
                            // folders are listed too.
                            pathStream = Files.walk(Paths.get(_config.getString("SavePath")));
                            pathStream.forEach(path -> {
                                // Directories are skipped, and only each file's bare name is
                                // shown, not its folder.
                                if (Files.isRegularFile(path)) {
                                    File file = new File(path.toAbsolutePath().toString());
                                    sender.sendMessage(" - " + file.getName());
                                }
                            });
                            pathStream.close();
                        } catch (IOException e) {
                            sender.sendMessage(" - Could not load backup files.");
                        }
                    }
                }
            }
            return true;
        }
        return true;
    }


}
