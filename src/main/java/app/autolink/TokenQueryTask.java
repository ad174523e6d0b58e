package app.autolink;

/**
 * Asks the store which Pro products it offers for the pending token and hands the answer to the
 * controller (ResultHandler kind 0) with the billing result code (1 on success) and the product list.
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
                PolicyUtils.resultCode(result), products));
    }
}
