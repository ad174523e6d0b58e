/* Stand-in for the concurrency library's futures helpers: b makes a future that is already done with a value. */
package w7;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class r_2 {
    private r_2() {
    }

    public static <V> j9.y_2<V> b(V value) {
        return new Done<>(value);
    }

    /** A completed future. */
    public static final class Done<V> extends CompletableFuture<V> implements j9.y_2<V> {
        public Done(V value) {
            complete(value);
        }

        @Override
        public void a(Runnable listener, Executor executor) {
            executor.execute(listener);
        }
    }
}
