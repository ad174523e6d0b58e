package app.premium;

import org.telegram.messenger.BooleanCallback;

/**
 * The Pro settings screen's notification observers. Kind 0: the app-wide Pro policy changed; kind
 * 1: the account's Pro state changed, so the subscription flow is checked again. Both rebuild the
 * list.
 */
public final class ResultCallback2 implements BooleanCallback {
    public final ProSettingsFragment target;
    public final int kind;

    public ResultCallback2(ProSettingsFragment target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(Object value) {
        if (target.destroyed) {
            return;
        }
        if (kind == 1) {
            target.refreshSubscriptionFlow();
        }
        target.updateTitle();
    }
}
