// Stand-in for a Minecraft server running Bukkit plugins. Started in a server folder with plugin jars and
// players (NAME=perm1,perm2) as arguments, it runs each input line as a console command ("NAME: line": a player's).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {

    private final PluginManager _pluginManager = new PluginManager();
    private final List<Player> _players;
    private final List<JavaPlugin> _plugins = new ArrayList<>();
    private final CommandSender _console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public StandInServer(List<Player> players) {
        _players = players;
    }

    public static void main(String[] args) throws Exception {
        List<URL> jars = new ArrayList<>();
        List<Player> players = new ArrayList<>();
        for (String arg : args) {
            if (arg.endsWith(".jar")) {
                jars.add(new File(arg).toURI().toURL());
            } else {
                String[] player = arg.split("[=,]");
                players.add(new Player(player[0], Arrays.asList(player).subList(1, player.length)));
            }
        }
        StandInServer server = new StandInServer(players);
        Bukkit.setServer(server);
        URLClassLoader loader = new URLClassLoader(jars.toArray(new URL[0]), StandInServer.class.getClassLoader());
        for (URL jar : jars) {
            String main = new PluginDescriptionFile(new URLClassLoader(new URL[] {jar}, null).getResourceAsStream("plugin.yml")).getMain();
            server.enable((JavaPlugin) loader.loadClass(main).getConstructor().newInstance());
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            String[] named = line.split(": ", 2);
            CommandSender sender = named.length == 2 ? server.getPlayer(named[0]) : server.getConsoleSender();
            if (sender == null) System.out.println("No player " + named[0] + " is online.");
            else if (!line.isBlank()) server.dispatch(sender, named[named.length - 1]);
        }
        for (JavaPlugin plugin : server._plugins) plugin.onDisable();
    }

    public void enable(JavaPlugin plugin) {
        _plugins.add(plugin);
        plugin.onEnable();
    }

    /**
     * Only names that plugin.yml lists match, with no aliases, and a false result from the
     * executor is ignored, whereas Bukkit also resolves aliases and sends the command's usage
     * message when its executor returns false.
     */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        for (JavaPlugin plugin : _plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    public CommandSender getConsoleSender() {
        return _console;
    }

    public Player getPlayer(String name) {
        return _players.stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
    }

    @Override
    public PluginManager getPluginManager() {
        return _pluginManager;
    }

    @Override
    public List<Player> getOnlinePlayers() {
        // The player list is fixed at construction, so nobody joins or leaves, unlike a running
        // Bukkit server.
        return _players;
    }

    @Override
    public File getWorldContainer() {
        return new File(".");
    }
}
