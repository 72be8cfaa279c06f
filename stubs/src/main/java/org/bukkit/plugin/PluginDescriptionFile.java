// Stand-in for the Bukkit API of a Minecraft server: a plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final Map<String, Object> _yaml;

    public PluginDescriptionFile(InputStream stream) {
        _yaml = new Yaml().load(stream);
    }

    public String getName() {
        return String.valueOf(_yaml.get("name"));
    }

    public String getVersion() {
        return String.valueOf(_yaml.get("version"));
    }

    public String getMain() {
        return String.valueOf(_yaml.get("main"));
    }

    /**
     * Only the author key is read, unlike Bukkit, which also merges the authors list.
     */
    public List<String> getAuthors() {
        return List.of(String.valueOf(_yaml.get("author")));
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getCommands() {
        return (Map<String, Object>) _yaml.getOrDefault("commands", Map.of());
    }
}
