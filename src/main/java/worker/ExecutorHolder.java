package worker;

import java.util.concurrent.ExecutorService;

/** The executor that a component's background work runs on. */
public final class ExecutorHolder {
    public final ExecutorService executor;

    public ExecutorHolder(ExecutorService executor) {
        this.executor = executor;
    }
}
