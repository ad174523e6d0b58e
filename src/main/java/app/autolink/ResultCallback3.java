package app.autolink;

import app.firebase.MultiBridge;

/**
 * Receives the Play purchase flow's reports per account: a restore's outcome ("restored",
 * "nothing" or a failure) with its error, a purchase start for a product and plan, and a purchase
 * result for a product, token, result code and message.
 */
public interface ResultCallback3 {

    ResultCallback3 DEFAULT_QUEUE = MultiBridge.DEFAULT_INSTANCE;

    void onFailure2(int account, String outcome, String error);

    void onSuccess(int account, String productId, String basePlanId);

    void onEvent(int account, String productId, String token, String code, String message);
}
