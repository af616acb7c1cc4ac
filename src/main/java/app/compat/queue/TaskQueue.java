/*
 * Runs callbacks one after another. add queues a task and runs it at once if nothing is running,
 * and each finish hands control to the next task. current and pending are the only state. A
 * callback runs inside the add or finish call that started it.
 */
package app.compat.queue;

import java.util.ArrayDeque;

/**
 * Runs tasks one at a time, in the order they were added. Each task's callback gets the task and
 * the queue; the next task starts only once the callback has called {@link Task#finish()}, which
 * it may do at once or later.
 */
public final class TaskQueue {
    public interface TaskCallback {
        void onTask(Task task, TaskQueue queue);
    }

    public final class Task {
        public final TaskCallback callback;
        public boolean finished;

        Task(TaskCallback callback) {
            this.callback = callback;
        }

        /**
         * Marks the task done and starts the next one. A second call does nothing.
         */
        public void finish() {
            if (finished) {
                return;
            }
            finished = true;
            // Only the running task moves the queue on.
            if (current == this) {
                current = null;
                // runNext calls the next callback inside this call. A callback that finishes at
                // once therefore nests one call per task.
                runNext();
            }
        }
    }

    private final ArrayDeque<Task> pending = new ArrayDeque<>();
    private Task current;

    public Task add(TaskCallback callback) {
        Task task = new Task(callback);
        pending.add(task);
        // If a task is running, the new one waits; otherwise it runs before add returns.
        if (current == null) {
            runNext();
        }
        return task;
    }

    /**
     * Whether no task is running or waiting.
     */
    public boolean isIdle() {
        return current == null && pending.isEmpty();
    }

    private void runNext() {
        // poll returns null on an empty queue and current stays null, so the next add starts right
        // away.
        Task next = pending.poll();
        if (next != null) {
            current = next;
            next.callback.onTask(next, this);
        }
    }
}
