package threading;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the thread of a single-thread executor, named after its work: kind 3 the local Tasks
 * store (TaskStore), kind 4 the Tasks-cloud migration (MigrationRegistry).
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, kind == 3 ? "zg-task-store" : "zg-task-migration");
    }
}
