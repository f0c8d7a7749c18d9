// Stand-in for the server API.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Path file;
    private String header;
    private boolean copyDefaults;

    public FileConfiguration(Path file) {
        this.file = file;
        try {
            if (Files.exists(file)) {
                values.putAll(new Yaml().<Map<String, Object>>load(Files.readString(file)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration options() {
        return this;
    }

    public void header(String header) {
        this.header = header;
    }

    public void copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public String getString(String path) {
        // A stored value that is not a String throws ClassCastException here, whereas Bukkit's
        // getString returns its toString().
        return (String) get(path);
    }

    public boolean getBoolean(String path) {
        // A stored value that is not a boolean gives false here, where Bukkit falls back to the
        // default.
        return Boolean.TRUE.equals(get(path));
    }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value != null ? value : defaults.get(path);
    }

    @SuppressWarnings("unchecked")
    public void save() {
        if (copyDefaults) {
            defaults.forEach((path, value) -> {
                Map<String, Object> map = values;
                String[] keys = path.split("\\.");
                for (int i = 0; i < keys.length - 1; i++) {
                    map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
                }
                map.putIfAbsent(keys[keys.length - 1], value);
            });
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, (header != null ? "#" + header.replace("\n", "\n#") + "\n" : "") + new Yaml(options).dump(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
