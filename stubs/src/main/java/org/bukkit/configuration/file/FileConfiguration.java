// Stand-in for the Bukkit API of a Minecraft server: the top-level keys of a loaded config file.
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {

    private final Map<?, ?> _values;

    protected FileConfiguration(Map<?, ?> values) {
        _values = values;
    }

    public String getString(String path) {
        Object value = _values.get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        if (!(_values.get(path) instanceof List<?> list)) return List.of();
        return list.stream().map(String::valueOf).toList();
    }
}
