package c5;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for the Play Billing Library's client (not served on Maven Central; Google Play is a
 * billing service that is not rebuilt). Requests run on its own executor; it knows no purchases,
 * so every account is unpaid.
 */
public final class c_2 {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Runs task on executor; if it has not finished after timeoutMillis, cancels it and posts
     * onTimeout to handler. Null when the executor takes no more work.
     */
    public static Future g(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler, ExecutorService executor) {
        final Future future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    public Handler s() {
        return mainHandler;
    }

    public ExecutorService f() {
        return executor;
    }

    /** The result of a request that timed out or could not be scheduled. */
    public h v() {
        return new h(h.SERVICE_TIMEOUT, "Timeout");
    }

    public void A(int reason, int operation, h result) {
        Log.w("BillingStandIn", "request " + operation + " failed (" + reason + "): " + result.a + " " + result.b);
    }
    /** A product-details query of one product type: the stand-in sells nothing, so it answers OK with no products, on the main handler. */
    public void queryProductDetails(String productType, q_2 listener) {
        mainHandler.post(() -> listener.n(new h(h.OK, ""), java.util.Collections.emptyList()));
    }
    /** The store's purchase screen for a product: the stand-in has no store, so it never opens (BILLING_UNAVAILABLE). */
    public h launchBillingFlow(android.app.Activity activity, String productId, String offerToken, String obfuscatedAccountId) {
        return new h(h.BILLING_UNAVAILABLE, "Billing unavailable");
    }
}
