// Stand-in for the server API: a YAML file's top-level keys.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Objects;

public class FileConfiguration extends HashMap<String, Object> {
	/**
	 * Dotted paths are not split here, unlike Bukkit.
	 */
	public String getString(String key) {
		return Objects.toString(get(key), null);
	}
}
