package app.actions;

import android.os.SystemClock;

import app.autolink.ProAccount;
import app.autolink.PurchaseContext;
import app.autolink.PushState;
import net.ApiResponse;
import storage.Catalog;

import org.json.JSONObject;

/**
 * A Runnable whose kind picks what it sends. Kind 22: rotates the account's push token on the Pro
 * server (target the ProAccount, then its session, the token and the token's hash).
 */
public final class SendTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public SendTask(Object target, Object first, Object second, Object third, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22: {
                ProAccount account = (ProAccount) target;
                PurchaseContext session = (PurchaseContext) first;
                String tokenHash = (String) third;
                try {
                    ApiResponse response = account.sendAuthenticatedRequest(session, "device/push-token", "POST",
                            new JSONObject().put("push_token", (String) second), Catalog.randomHex(16));
                    synchronized (ProAccount.lock) {
                        account.checkSessionMatches(session, true);
                        account.handleErrorResponse(response, session, true);
                        account.saveSessionJson(ProAccount.copyJson(account.accountJson).put("push_token_sha256", tokenHash));
                        account.pushState = PushState.READY;
                    }
                } catch (Exception e) {
                    // A failed rotation of this token is retried no sooner than 15 minutes later.
                    synchronized (ProAccount.lock) {
                        account.pushState = new PushState(tokenHash, SystemClock.elapsedRealtime() + 15 * 60_000L);
                    }
                } finally {
                    synchronized (ProAccount.lock) {
                        account.rotationInFlight = false;
                    }
                }
                return;
            }
            default:
        }
    }
}
