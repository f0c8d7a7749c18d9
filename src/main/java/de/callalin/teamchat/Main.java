/*
 * Bukkit plugin that relays staff messages: chat lines starting with @team and commands starting
 * with /tc go to every online player holding teamchat.use, teamchat.* or operator status, as long
 * as the sender has notify switched on. The teamchat vector of player names is the shared state.
 * onEnable and onJoin fill it from permissions, /notify toggles a player's entry, and both relay
 * handlers read it. Message texts and switches come from the config, whose defaults cfg writes to
 * disk. /treload restarts the plugin through the plugin manager, which runs onEnable again.
 */
package de.callalin.teamchat;

import java.util.ArrayList;
import java.util.Vector;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    /**
     * Names of players with notify on; every add is guarded by a contains check, so each name
     * appears at most once. Vector synchronizes each call, which matters because the chat handler
     * can run off the main thread.
     */
    Vector<String> teamchat = new Vector<>();
    ArrayList<String> tc = new ArrayList<>();

    @Override
    public void onEnable() {
        Bukkit.getConsoleSender().sendMessage("§8[§cTeamChat§8] §awurde erfolgreich gestartet§7!");
        Bukkit.getConsoleSender().sendMessage("§8[§cTeamChat§8] §aPlugin by §cVandrel");

        for (Player team : Bukkit.getOnlinePlayers()) {
            // The non-short-circuit | evaluates both checks; either permission adds the player,
            // and the contains test prevents a duplicate when onEnable runs again after a reload.
            if (team.hasPermission("teamchat.notify") | team.hasPermission("teamchat.*")) {
                if (!teamchat.contains(team.getName())) {
                    teamchat.add(team.getName());
                }
            }
        }
        Bukkit.getPluginManager().registerEvents(this, this);
        cfg();

    }

    public void cfg() {
        // The file is read from disk first, so the defaults below only fill keys missing there;
        // copyDefaults plus saveConfig writes those keys back, creating the file on first start.
        reloadConfig();
        getConfig().options().header(" Write & for a colorcode. For example: &a --> green");
        getConfig().addDefault("Message.Prefix", "&7[&cTeam&7]");
        getConfig().addDefault("Message.NotifyOn", "&6&lSystem&r&6 » &7Notify &aon");
        getConfig().addDefault("Message.NotifyOff", "&6&lSystem&r&6 » &7Notify &coff");
        getConfig().addDefault("Message.Permissions", "&6&lSystem&r&6 » &7No Permissions!");
        getConfig().addDefault("Message.TooManyArguments", "&6&lSystem&r&6 » &7/notify");
        getConfig().addDefault("Command.@Team", true);
        getConfig().addDefault("Notify.EnableOnJoin", true);
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage("§8[§cTeamChat§8] §4wurde gestopp§7!");
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();

        if (getConfig().getBoolean("Command.@Team")) {
            // Example: "@team hello" passes here, and replaceAll below strips every "@team",
            // leaving " hello" after the sender's name.
            if (e.getMessage().startsWith("@team")) {
                if (p.hasPermission("teamchat.use") | p.isOp() | p.hasPermission("teamchat.*")) {
                    String message = e.getMessage();
                    for (Player team : Bukkit.getOnlinePlayers()) {

                        if (team.hasPermission("teamchat.use") | team.isOp() | team.hasPermission("teamchat.*")) {

                            // The check is on the sender's notify entry, not the recipient's. When
                            // it holds, the public line is cancelled and each eligible player, the
                            // sender included, gets the prefixed copy; otherwise the line goes to
                            // public chat unchanged.
                            if (teamchat.contains(p.getName())) {
                                e.setCancelled(true);
                                team.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Message.Prefix")) + "§6 " + p.getName() + " §8|§e " + message.replaceAll("@team", ""));
                            } else {
                                e.setCancelled(false);
                            }
                        }
                    }
                } else {
                    e.setCancelled(false);
                }
            }
        }
    }


    @EventHandler
    public void onCMD(PlayerCommandPreprocessEvent e) {
        Player p = e.getPlayer();
        // Matches any command text beginning with /tc. The relay mirrors onChat, but every branch
        // leaves the event uncancelled, so the command still continues to normal command handling.
        if (e.getMessage().startsWith("/tc")) {
            if (p.hasPermission("teamchat.use") | p.isOp() | p.hasPermission("teamchat.*")) {
                String message = e.getMessage();
                for (Player team : Bukkit.getOnlinePlayers()) {
                    if (team.hasPermission("teamchat.use") | team.isOp() | team.hasPermission("teamchat.*")) {
                        if (teamchat.contains(p.getName())) {
                            e.setCancelled(false);
                            // "/tc hi" becomes " hi" once every "/tc" is removed.
                            team.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Message.Prefix")) + " §6" + p.getName() + " §8|§e " + message.replaceAll("/tc", ""));
                        } else {
                            e.setCancelled(false);
                        }
                    }
                }
            } else {
                e.setCancelled(false);
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Message.Permissions")));
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console senders have no player; the branches below check for that before using p
        Player p = sender instanceof Player ? (Player) sender : null;

        if (cmd.getName().equalsIgnoreCase("notify")) {
            // Console senders get a fixed reply; p is only dereferenced in the player branch,
            // where it is non-null.
            if (!(sender instanceof Player)) {
                sender.sendMessage("§6§lSystem§r§6 » §7You must be a player!");
            } else {
                if (p.hasPermission("system.notify") | p.isOp() | p.hasPermission("system.*")) {
                    // No arguments toggles the sender's entry; any argument at all, such as
                    // /notify x, only sends the TooManyArguments text.
                    if (args.length == 0) {
                        if (teamchat.contains(p.getName())) {
                            teamchat.remove(p.getName());
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Message.NotifyOff")));
                        } else {
                            teamchat.add(p.getName());
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Message.NotifyOn")));
                        }
                    } else {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Message.TooManyArguments")));
                    }
                } else {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Message.Permissions")));
                }
            }
        } else if (cmd.getName().equalsIgnoreCase("teamchat")) {
            sender.sendMessage("§7[§c§lTeamChat§r§7] §r§aPlugin by §4Vandrel §r§7[§6Version1§7.§63§7]");
        } else if (cmd.getName().equalsIgnoreCase("treload") | cmd.getName().equalsIgnoreCase("teamchatreload")) {
            if (!(sender instanceof Player)) {
                // Disabling then enabling the same instance reruns onEnable, which registers the
                // listeners again and rereads the config. The console needs no permission for
                // this.
                getServer().getPluginManager().disablePlugin(this);
                getServer().getPluginManager().enablePlugin(this);
                sender.sendMessage("§7[§c§lTeamChat§r§7] §areload complete§7.");
            } else {
                // Players lacking all three get no reply at all.
                if (p.hasPermission("teamchat.reload") | p.isOp() | p.hasPermission("teamchat.*")) {
                    getServer().getPluginManager().disablePlugin(this);
                    getServer().getPluginManager().enablePlugin(this);
                    p.sendMessage("§7[§c§lTeamChat§r§7] §areload complete§7.");
                }
            }
        }
        // Returning true for every command means Bukkit never prints a usage message.
        return true;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // | binds tighter than &&, so this reads as the config switch && (system.notify | op).
        if (getConfig().getBoolean("Notify.EnableOnJoin") && p.hasPermission("system.notify") | p.isOp()) {
            if (!teamchat.contains(p.getName())) {
                teamchat.add(p.getName());
            }
        }
    }
}
