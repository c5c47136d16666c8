/*
 * Bukkit plugin that moves players to a lobby server named by the config key "lobbyserver", by
 * sending BungeeCord "Connect" plugin messages. onEnable registers the outgoing "BungeeCord"
 * channel, which must happen before any send. Five commands check a permission and then call one
 * of the two doKick overloads. The restart and stop commands send every player away first and only
 * then run the console command. The server name is read from the config on each send, so a reload
 * changes the destination of later kicks.
 */
package com.telsarex.BungeeLobbyKick;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BungeeLobbyKick extends JavaPlugin implements CommandExecutor, Listener {
	BungeeLobbyKick plugin = this;

	public String logPrefix = "[network.example BungeeLobbyKick] ";
	Logger log = Logger.getLogger("Minecraft");
	PluginManager pm;

	/**
	 * Fixes the player count before looping and hands each player to the single-player overload.
	 */
	public void doKick() {
		log.info(logPrefix + "Moving any online players to server " + this.getConfig().getString("lobbyserver"));

		Collection<? extends Player> playerList =  plugin.getServer().getOnlinePlayers();
		int countPlayers = playerList.size();
		Iterator<? extends Player> iterator = playerList.iterator();

		// Runs exactly size() times, pulling one player per pass from the iterator taken above.
		for (int playerCount = 0; playerCount < countPlayers; playerCount++) {
			Player player = iterator.next();
			doKick(player);
		}
	}

	/**
	 * The payload is two writeUTF strings, each prefixed by a two-byte length, so a server name
	 * "lobby" gives 2+7 plus 2+5, or 16 bytes.
	 */
	public void doKick(Player player) {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(byteOut);
		try {
			out.writeUTF("Connect");
			out.writeUTF(this.getConfig().getString("lobbyserver"));
		} catch(IOException ex) {
		}

		// The message travels over this player's connection on the channel registered in onEnable.
		player.sendPluginMessage(plugin, "BungeeCord", byteOut.toByteArray());
	}

	/**
	 * Ops pass without a node check, and senders that are not players, such as the console, always
	 * pass.
	 */
	public boolean hasPermission(CommandSender sender, String perm) {
		if (sender instanceof Player) {
			Player p = (Player)sender;
			if (p.isOp()) {
				return true;
			}
			return sender.hasPermission(perm);
		}
		//Non-player senders always have permission
		return true;
	}

	/**
	 * Returns false only for an unrecognised command name, and true for every handled case,
	 * including denials and usage errors.
	 */
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		String commandName = command.getName().toLowerCase();
		if (commandName.equals("lobbykick")) {

			if (sender instanceof Player && !hasPermission(sender, "Lobby.Kick")) {
				sender.sendMessage(ChatColor.YELLOW + "[network.example BungeeLobbyKick] " + ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			doKick();
			return true;
		}

		if (commandName.equals("lobbykickreload")) {
			if (sender instanceof Player && !hasPermission(sender, "Lobby.Kick")) {
				sender.sendMessage(ChatColor.YELLOW + "[network.example BungeeLobbyKick] " + ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			this.reloadConfig();
			sender.sendMessage(ChatColor.YELLOW + "[network.example BungeeLobbyKick] " + ChatColor.RED + "Lobby server name set to " + this.getConfig().getString("lobbyserver"));
			return true;
		}

		if (commandName.equals("lobbykickrestart")) {

			if (sender instanceof Player && !hasPermission(sender, "Lobby.Kick")) {
				sender.sendMessage(ChatColor.YELLOW + "[network.example BungeeLobbyKick] " + ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			doKick();
			// The connect messages go out before the restart command is dispatched, so players are
			// moved off before it runs.
			this.getServer().dispatchCommand(this.getServer().getConsoleSender(), "restart");
			return true;
		}

		if (commandName.equals("lobbykickstop")) {

			if (sender instanceof Player && !hasPermission(sender, "Lobby.Kick")) {
				sender.sendMessage(ChatColor.YELLOW + "[network.example BungeeLobbyKick] " + ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			doKick();
			this.getServer().dispatchCommand(this.getServer().getConsoleSender(), "stop");
			return true;
		}

		if (commandName.equals("lobbykickplayer")) {

			// This command checks its own node, distinct from "Lobby.Kick".
			if (sender instanceof Player && !hasPermission(sender, "Lobby.Kick.Player")) {
				sender.sendMessage(ChatColor.YELLOW + "[network.example BungeeLobbyKick] " + ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}

			if(args == null || args.length == 0) {
				sender.sendMessage(ChatColor.YELLOW + "[network.example BungeeLobbyKick] " + ChatColor.RED + "Usage: /lobbykickplayer playername");
				return true;
			}

			String player = args[0];
			// Requires the full player name rather than a prefix, and yields null when no player
			// matches.
			Player target = this.getServer().getPlayerExact(player);

			if(target == null || !target.isOnline()) {
				sender.sendMessage(ChatColor.YELLOW + "[network.example BungeeLobbyKick] " + ChatColor.RED + "Cannot find online player " + player);
				return true;
			}

			doKick(target);
			return true;
		}
		return false;
	}
	
	public void onDisable() {
		log.info(logPrefix + "Disabled.");
	}
	
	public void onEnable() {
		plugin = this;
		
		// Writes the bundled config only when none exists, so an edited config is kept.
		saveDefaultConfig();

		// Without this registration, the sendPluginMessage call in doKick has no outgoing channel
		// to send on.
		this.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");		
		getServer().getPluginManager().registerEvents(this, this);
		
		log.info(logPrefix + "Enabled.");
	}
}
