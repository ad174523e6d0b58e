package app.autolink;

/**
 * Asks the store which Pro products it offers for the pending token and hands the answer to the
 * controller (ResultHandler kind 0): code 1 with the product list on success, 5 (OFFLINE) when the
 * store timed out, 17 (FAILED) otherwise.
 */
public final class TokenQueryTask implements Runnable {
    public final PurchaseController controller;
    public final int generation;
    public final PurchaseToken token;
    public final PolicyUtils billing;

    public TokenQueryTask(PurchaseController controller, int generation, PurchaseToken token, PolicyUtils billing) {
        this.controller = controller;
        this.generation = generation;
        this.token = token;
        this.billing = billing;
    }

    @Override
    public void run() {
        ResultHandler handler = new ResultHandler(controller, generation, token, 0);
        ((c5.c_2) billing.billingClient).queryProductDetails("subs", (result, products) -> handler.accept(
                result.a == c5.h.OK ? 1 : result.a == c5.h.SERVICE_TIMEOUT ? 5 : 17, products));
    }
}
