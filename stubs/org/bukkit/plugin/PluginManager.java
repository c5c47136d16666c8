// Stand-in for the server API: events; this plug-in handles none.
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	/**
	 * Does nothing; Bukkit registers the listener's handlers.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
	}
}
