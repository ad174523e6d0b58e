package app.autolink;

/** Told that a purchase went through, for a product and plan, and whether it began a trial. */
public interface ActionHandler {
    void onStatus(int account, String productId, String basePlanId, boolean trial);
}
