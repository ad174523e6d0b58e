package ids;

import java.util.concurrent.atomic.AtomicLong;

/** Hands out increasing ids shared by all requests of the process. */
public final class IdGenerator {
    public static final AtomicLong counter = new AtomicLong();

    private IdGenerator() {
    }
}
