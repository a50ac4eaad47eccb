// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** The root of a YAML file (UTF-8), read and written through SnakeYAML. */
public class FileConfiguration extends ConfigurationSection {

    private FileConfiguration(Map<String, Object> map) {
        super(map);
    }

    /** A missing or empty file gives an empty configuration. */
    public static FileConfiguration loadConfiguration(File file) throws IOException {
        Map<String, Object> map = file.exists() ? new Yaml().<Map<String, Object>>load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
        return new FileConfiguration(map == null ? new LinkedHashMap<String, Object>() : map);
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new Yaml(options).dump(map).getBytes(StandardCharsets.UTF_8));
    }
}
