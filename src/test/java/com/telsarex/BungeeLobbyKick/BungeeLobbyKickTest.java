/*
 * Runs the plug-in through the stub Server. Each test builds a server over a fresh temporary
 * plugins folder with players Steve and alex, types command lines through dispatchCommand, and
 * checks where players were sent and which replies came back.
 */
package com.telsarex.BungeeLobbyKick;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BungeeLobbyKickTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	List<String> replies = new ArrayList<>();
	/**
	 * Records every reply in order; as a non-player sender it passes every permission check.
	 */
	CommandSender sender = replies::add;
	Server server;
	Player steve, alex;

	/**
	 * Constructing the Server loads and enables the plug-in, so every test calls this before
	 * dispatching commands.
	 */
	void start() throws Exception {
		server = new Server(plugins.getRoot());
		server.players.add(steve = new Player("Steve"));
		server.players.add(alex = new Player("alex"));
	}

	@Test
	public void kickSendsEveryoneToTheLobby() throws Exception {
		start();
		server.dispatchCommand(sender, "lobbykick");
		assertEquals("lobby", steve.server);
		assertEquals("lobby", alex.server);
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		start();
		// Overwrites the config in the plug-in's folder after enable, so the later kick reaching
		// hub shows the reload command reread the file.
		Files.write(new File(plugins.getRoot(), "BungeeLobbyKick/config.yml").toPath(), "lobbyserver: hub".getBytes());
		server.dispatchCommand(sender, "lobbykickreload");
		assertTrue(replies.get(0).endsWith("Lobby server name set to hub"));
		server.dispatchCommand(sender, "lobbykick");
		assertEquals("hub", alex.server);
	}

	@Test
	public void stopAndRestartSendEveryoneFirst() throws Exception {
		for (String command : new String[] {"lobbykickstop", "lobbykickrestart"}) {
			// A new server per command, since the previous one was left with running false.
			start();
			server.dispatchCommand(sender, command);
			assertEquals("lobby", steve.server);
			assertFalse(server.running);
		}
		// Neither stop nor restart may reply to the sender.
		assertEquals("[]", replies.toString());
	}

	@Test
	public void kickPlayerSendsOnlyThatPlayer() throws Exception {
		start();
		server.dispatchCommand(sender, "lobbykickplayer Steve");
		// With no name the usage reply lands at index 0; a name not online gives index 1; a found
		// player gives no reply.
		server.dispatchCommand(sender, "lobbykickplayer");
		server.dispatchCommand(sender, "lobbykickplayer Nobody");
		assertEquals("lobby", steve.server);
		assertNull(alex.server);
		assertTrue(replies.get(0).endsWith("Usage: /lobbykickplayer playername"));
		assertTrue(replies.get(1).endsWith("Cannot find online player Nobody"));
	}

	@Test
	public void permissionRule() throws Exception {
		start();
		// Not op and with no perms, so its hasPermission is false; its replies are recorded.
		Player guest = new Player("guest") {
			public void sendMessage(String message) {
				replies.add(message);
			}
		};
		server.dispatchCommand(guest, "lobbykick");
		server.dispatchCommand(guest, "lobbykickstop");
		assertNull(alex.server);
		assertTrue(server.running);
		// Index 1 is the refusal of lobbykickstop; index 0 came from lobbykick.
		assertTrue(replies.get(1).endsWith("You do not have permission to use this command."));
		// Being op alone lets lobbykick through.
		steve.op = true;
		server.dispatchCommand(steve, "lobbykick");
		assertEquals("lobby", alex.server);
		alex.server = null;
		// Lobby.Kick grants lobbykick but not lobbykickplayer, as the next two asserts show.
		guest.perms.add("Lobby.Kick");
		server.dispatchCommand(guest, "lobbykickplayer alex");
		assertNull(alex.server);
		server.dispatchCommand(guest, "lobbykick");
		assertEquals("lobby", alex.server);
	}
}
