// Stand-in for the game server: runs the plug-in of plugin.yml for the actions read from standard input.
package org.bukkit;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final Map<String, Player> players = new LinkedHashMap<>();
    final PluginManager pluginManager = new PluginManager();
    final CommandSender console;
    private final JavaPlugin plugin;
    private final Map<?, ?> commands;

    public Server(Path folder, CommandSender console) throws ReflectiveOperationException {
        Bukkit.server = this;
        this.console = console;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        commands = (Map<?, ?>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = folder.resolve((String) description.get("name"));
        pluginManager.enablePlugin(plugin);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(Path.of("plugins"), System.out::println);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.handle(in.nextLine());
        }
        server.pluginManager.disablePlugin(server.plugin);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void handle(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ", 2);
        Player player = players.get(words[0]);
        if (words[0].equals("join")) {
            List<String> permissions = new ArrayList<>(List.of(words[1].split(" ")));
            player = new Player(permissions.remove(0), permissions.remove("op"), permissions);
            players.put(player.getName(), player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("console")) {
            dispatch(console, words[1]);
        } else if (words[1].startsWith("/")) {
            var event = new PlayerCommandPreprocessEvent(player, words[1]);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                dispatch(player, words[1].substring(1));
            }
        } else {
            var event = new AsyncPlayerChatEvent(player, words[1]);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                // The original text goes to every player in join order, where the real server uses
                // the event's format and message.
                players.values().forEach(to -> to.sendMessage("<" + words[0] + "> " + words[1]));
            }
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        // Only a top-level key under commands in plugin.yml matches here, while the real server
        // also honours aliases and the command permission from plugin.yml.
        if (commands.containsKey(words[0])) {
            plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            sender.sendMessage("Unknown command.");
        }
    }
}
