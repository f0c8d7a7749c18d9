// Stand-in for the server API: a command of plugin.yml.
package org.bukkit.command;

public record Command(String name) {
    public String getName() {
        return name;
    }
}
