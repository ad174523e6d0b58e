package org.telegram.utils.twidget;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Where the work of starting widget views runs, one at a time off the main thread. */
public final class EventParams {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private EventParams() {
    }
}
