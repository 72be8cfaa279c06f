// Stand-in for the Bukkit API of a Minecraft server: a task the scheduler runs.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    /** Runs run() on a thread of its own; the server stays up until it ends. */
    public void runTaskAsynchronously(Plugin plugin) {
        new Thread(this).start();
    }
}
