/* Stand-in for the concurrency library's listenable future: a future whose completion can be listened to. */
package j9;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface y_2<V> extends Future<V> {
    void a(Runnable listener, Executor executor);
}
