/* STAND-IN for the media player library's utilities under the app's shrunk name (not served under this name): j keeps a value within bounds. */
package e2;

public final class l0_2 {
    /** The device name (Build.DEVICE). */
    public static final String a = android.os.Build.DEVICE;

    private l0_2() {
    }

    public static long j(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * The index of the last element of the sorted array at or below value (of the first equal one
     * unless lastEqual is set); -1 when all are above it.
     */
    public static int f(long[] array, long value, boolean lastEqual) {
        int index = java.util.Arrays.binarySearch(array, value);
        if (index < 0) {
            return -(index + 2);
        }
        if (lastEqual) {
            while (index + 1 < array.length && array[index + 1] == value) {
                index++;
            }
        } else {
            while (index > 0 && array[index - 1] == value) {
                index--;
            }
        }
        return index;
    }

    /** Turns a future's value into the next future. */
    public interface AsyncFunction {
        j9.y_2 apply(Object value) throws Exception;
    }

    /**
     * The future of then applied to future's value, once it is there; a failure of either is the
     * returned future's failure.
     */
    public static j9.y_2 f0(j9.y_2 future, AsyncFunction then) {
        Chained result = new Chained();
        future.a(() -> {
            try {
                j9.y_2 next = then.apply(future.get());
                next.a(() -> {
                    try {
                        result.complete(next.get());
                    } catch (Exception e) {
                        result.completeExceptionally(e);
                    }
                }, Runnable::run);
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
        }, Runnable::run);
        return result;
    }

    /** A future completed by f0. */
    public static final class Chained extends java.util.concurrent.CompletableFuture<Object> implements j9.y_2<Object> {
        @Override
        public void a(Runnable listener, java.util.concurrent.Executor executor) {
            whenComplete((value, error) -> executor.execute(listener));
        }
    }
}
