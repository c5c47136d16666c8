// Stand-in for the server API: a command handler.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args);
}
