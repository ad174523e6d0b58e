/*
 * Stand-in for Firebase messaging's executors (firebase-messaging is not served on Maven Central):
 * IMMEDIATE runs a task on the calling thread.
 */
package messaging;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor IMMEDIATE = Runnable::run;

    private TaskExecutors() {
    }
}
