package nl.bralevex.lightbackup.customevents;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired from the backup thread when a backup, or one file in it, fails.
 */
public class BackupFailEvent extends Event {

    private static final HandlerList _handlers = new HandlerList();
    private String _backupPath;

    public BackupFailEvent(String backupPath) {
        super(true);
        _backupPath = backupPath;
    }

    /** The absolute path of the backup's zip. */
    public String getBackupPath() {
        return _backupPath;
    }

    @Override
    public HandlerList getHandlers() {
        return _handlers;
    }

    public static HandlerList getHandlerList() {
        return _handlers;
    }

}
