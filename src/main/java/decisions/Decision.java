package decisions;

import java.util.concurrent.Callable;

/** Runs a block on the calling thread and waits for its result. */
public final class Decision {
    private Decision() {
    }

    public static Object runBlocking(Callable<?> block) {
        try {
            return block.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
