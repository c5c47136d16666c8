// Stand-in for the server API: an event handler.
package org.bukkit.event;

public interface Listener {
}
