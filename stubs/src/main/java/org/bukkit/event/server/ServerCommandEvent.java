// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.event.server;

import org.bukkit.event.Event;

/** A console line; the server runs the command as the handlers leave it. */
public class ServerCommandEvent extends Event {
    private String command;

    public ServerCommandEvent(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
