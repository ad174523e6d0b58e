package c5;

import java.util.Collections;

/**
 * Stand-in for the Play Billing Library's purchases query of one product type: answers OK with
 * no purchases, on the client's main handler.
 */
public final class u_2 implements java.util.concurrent.Callable<Object> {
    public final c_2 client;
    public final q_2 listener;
    public final String productType;

    public u_2(c_2 client, q_2 listener, String productType) {
        this.client = client;
        this.listener = listener;
        this.productType = productType;
    }

    @Override
    public Object call() {
        client.mainHandler.post(() -> listener.n(new h(h.OK, ""), Collections.emptyList()));
        return null;
    }
}
