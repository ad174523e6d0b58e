package threading;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the thread of a single-thread executor, named after its work: kind 3 the local Tasks
 * store (TaskStore), kind 4 the Tasks-cloud migration (MigrationRegistry), kinds 16
 * and 17 a voice recording's file and worker executors.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        switch (kind) {
            case 3:
                return new Thread(runnable, "zg-task-store");
            case 16:
                return new Thread(runnable, "audio-recorder-files");
            case 17:
                return new Thread(runnable, "audio-recorder-worker");
            default:
                return new Thread(runnable, "zg-task-migration");
        }
    }
}
