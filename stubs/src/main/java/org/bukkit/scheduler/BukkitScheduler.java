// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks on the thread that calls tick(): the launcher ticks 20 times a second, tests tick by hand. */
public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<Task>();
    private long currentTick;
    private int lastId;

    private static class Task {
        final JavaPlugin plugin;
        final Runnable runnable;
        final long due;

        Task(JavaPlugin plugin, Runnable runnable, long due) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
        }
    }

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(plugin, task, currentTick + delay));
        return ++lastId;
    }

    /** Advances one tick and runs the tasks due by then that are still scheduled. */
    public void tick() {
        currentTick++;
        List<Task> due = new ArrayList<Task>();
        for (Task t : tasks) {
            if (t.due <= currentTick) {
                due.add(t);
            }
        }
        for (Task t : due) {
            if (tasks.remove(t)) {
                t.runnable.run();
            }
        }
    }

    public void cancelTasks(JavaPlugin plugin) {
        for (Task t : new ArrayList<Task>(tasks)) {
            if (t.plugin == plugin) {
                tasks.remove(t);
            }
        }
    }
}
