// Stand-in for the server API: a player online behind the proxy.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Player implements CommandSender {
	public final String name;
	public boolean op;
	public final Set<String> perms = new HashSet<>();
	public String server;

	public Player(String name) {
		this.name = name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean isOnline() {
		return true;
	}

	public boolean hasPermission(String perm) {
		return perms.contains(perm);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void sendPluginMessage(JavaPlugin plugin, String channel, byte[] message) {
		if (!plugin.getServer().getMessenger().channels.contains(channel)) {
			throw new IllegalArgumentException("Channel not registered: " + channel);
		}
		if (channel.equals("BungeeCord")) {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
			try {
				// A Connect message sets server to its target here instead of being forwarded to
				// the proxy as in Bukkit.
				if (in.readUTF().equals("Connect")) {
					server = in.readUTF();
					System.out.println(name + " connects to " + server);
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
