/*
 * Relays the three backup lifecycle events fired by BackupTask as chat messages. Each handler
 * sends the same style of message to every online player who has lightbackup.notify; the console
 * receives nothing.
 */
package nl.bralevex.lightbackup.events;

import nl.bralevex.lightbackup.LightBackup;
import nl.bralevex.lightbackup.customevents.BackupCompleteEvent;
import nl.bralevex.lightbackup.customevents.BackupFailEvent;
import nl.bralevex.lightbackup.customevents.BackupStartEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class BackupEventHandler implements Listener {

    @EventHandler
    public void onBackupComplete(BackupCompleteEvent e) {
        // Uses the coloured prefix without a sender check because every recipient here is a
        // Player.
        for(Player player : Bukkit.getServer().getOnlinePlayers()) {
            if(player.hasPermission("lightbackup.notify")){
                player.sendMessage(LightBackup.getPrefix() + "Backup completed.");
            }
        }
    }

    @EventHandler
    public void onBackupStart(BackupStartEvent e) {
        for(Player player : Bukkit.getServer().getOnlinePlayers()) {
            if(player.hasPermission("lightbackup.notify")){
                player.sendMessage(LightBackup.getPrefix() + "Backup started.");
            }
        }
    }

    @EventHandler
    public void onBackupFail(BackupFailEvent e) {
        // Can fire more than once for one backup, because BackupTask raises a fail event for each
        // file it cannot add.
        for(Player player : Bukkit.getServer().getOnlinePlayers()) {
            if(player.hasPermission("lightbackup.notify")){
                player.sendMessage(LightBackup.getPrefix() + "Backup failed.");
            }
        }
    }

}
