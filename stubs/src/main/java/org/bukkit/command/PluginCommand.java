// Stand-in for the Bukkit API of a Minecraft server: a command that a plugin.yml declares.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor _executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        _executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return _executor != null && _executor.onCommand(sender, this, label, args);
    }
}
