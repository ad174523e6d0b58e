package tasks;

import app.passcode.LockTextWatcher;

/** Posted tasks; kind 8 submits the PIN a passcode page's field held when it reached four digits. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    public TaskRunnable(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 8) {
            LockTextWatcher watcher = (LockTextWatcher) owner;
            if (!watcher.view.loading && !watcher.view.detached) {
                watcher.view.processInput((String) value);
            }
        }
    }
}
