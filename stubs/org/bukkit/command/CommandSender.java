// Stand-in for the server API: who types a command; a non-player may do anything.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	default boolean hasPermission(String perm) {
		return true;
	}
}
