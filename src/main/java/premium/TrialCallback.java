/*
 * Reacts to UI and purchase callbacks for three different hosts held in one untyped target: an
 * ActionBarContextView (show, hide, dismiss), a ChatActivityEnterView (banner check and expansion)
 * and a ProSettingsFragment (purchase success or error). Each method casts target to the host it
 * expects, so an instance must only receive the calls that match the object it was given. The
 * requestId and pending fields are shared by all three roles but mean something different in each.
 */
package premium;

import android.animation.Animator;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarContextView;

import app.premium.ProSettingsFragment;

import app.autolink.PaywallConfig;
import app.autolink.ResultCallback4;
import app.autolink.ServiceException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

import app.status.AccountStatusMapper;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.qc_2;
import org.telegram.messenger.wr;
import org.telegram.ui.Components.ChatActivityEnterView;
import org.telegram.ui.Components.fc;
import org.telegram.ui.Components.ix;
import org.telegram.ui.Components.kf_2;
import org.telegram.ui.Components.yv;

import p0.Callback;

public final class TrialCallback implements Callback, yv, ResultCallback4 {
    /**
     * Cast to a different type by each method; calling a method whose host doesn't match throws
     * ClassCastException.
     */
    public Object target;
    /**
     * Passed to ActionBarContextView.b on dismiss and compared with purchaseCounter in the
     * purchase callbacks; expandBanner overwrites it with the truncated translationY.
     */
    public int requestId;
    /**
     * Blocks onDismiss while shown, holds the earlier z3 value after expandBanner, and suppresses
     * any message in the purchase callbacks.
     */
    public boolean pending;

    /**
     * Leaves requestId at 0 and pending at false.
     */
    public TrialCallback(FrameLayout fl) {
        this.target = fl;
    }

    /**
     * Target stays null unless assigned through the public field, so any method called first fails
     * on dereference.
     */
    public TrialCallback() {
    }

    public TrialCallback(MessageDigest digest, int id) {
        ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        this.target = digest;
        this.requestId = id;
    }

    /**
     * Until onHide clears this, onDismiss returns without doing anything.
     */
    @Override
    public void onShow() {
        this.pending = true;
    }

    @Override
    public void onHide() {
        ActionBarContextView.a((ActionBarContextView) this.target);
        // Cleared only after the helper call, so the next onDismiss can proceed.
        this.pending = false;
    }

    @Override
    public void onDismiss() {
        if (this.pending) {
            return;
        }
        ActionBarContextView actionBarContextView = (ActionBarContextView) this.target;
        // f_3 is cleared before b receives the stored requestId.
        actionBarContextView.f_3 = null;
        ActionBarContextView.b(actionBarContextView, this.requestId);
    }

    /**
     * True only when x3 is set, the text is empty or missing unless z3 is set, U0.y0 holds at
     * least one item, and k3 is off; for example, x3 true, z3 false and E0 containing "hi" gives
     * false.
     */
    public boolean canShowTrialBanner() {
        ChatActivityEnterView chatActivityEnterView = (ChatActivityEnterView) this.target;
        if (!chatActivityEnterView.x3) {
            return false;
        }
        if (!chatActivityEnterView.z3) {
            TextView textView = chatActivityEnterView.E0;
            if (textView != null && textView.length() > 0) {
                return false;
            }
        }
        ix items = chatActivityEnterView.U0.y0;
        return (items == null || items.b() <= 0 || chatActivityEnterView.k3) ? false : true;
    }

    public void expandBanner() {
        final ChatActivityEnterView chatActivityEnterView = (ChatActivityEnterView) this.target;
        final View view = chatActivityEnterView.m1;
        // Nothing changes at all when the banner check fails.
        if (canShowTrialBanner()) {
            Animator animator = chatActivityEnterView.B3;
            if (animator != null) {
                // Stops a running animation so it cannot overwrite the new state.
                animator.cancel();
            }
            chatActivityEnterView.E3 = true;
            // Keeps the old z3 before it is forced on.
            this.pending = chatActivityEnterView.z3;
            chatActivityEnterView.z3 = true;
            wr.e().k(wr.i1, 1);
            // For example, a view height of 2000, m 60, n 0, 6dp = 18, action bar 168 and own
            // height 150 give 1604.
            chatActivityEnterView.D3 = ((((view.getHeight() - AndroidUtilities.m) - AndroidUtilities.n) - AndroidUtilities.L(6.0f)) - org.telegram.ui.ActionBar.ActionBar.getCurrentActionBarHeight()) - chatActivityEnterView.getHeight();
            int height = chatActivityEnterView.D3;
            // In mode 2 the height is capped at 175dp plus y2 when q is wider than tall, otherwise
            // plus x2; at density 3 with x2 600 the cap is 1125, so 1604 becomes 1125.
            if (chatActivityEnterView.R1 == 2) {
                int baseHeight = AndroidUtilities.L(175.0f);
                Point point = AndroidUtilities.q;
                chatActivityEnterView.D3 = Math.min(height, baseHeight + (point.x > point.y ? chatActivityEnterView.y2 : chatActivityEnterView.x2));
            }
            // U0's height is set directly only when h5 is null.
            if (chatActivityEnterView.h5 == null) {
                chatActivityEnterView.U0.getLayoutParams().height = chatActivityEnterView.D3;
            }
            // Value 2 is View.LAYER_TYPE_HARDWARE.
            chatActivityEnterView.U0.setLayerType(2, null);
            view.requestLayout();
            if (chatActivityEnterView.y4) {
                view.setForeground(new fc(chatActivityEnterView));
            }
            this.requestId = (int) chatActivityEnterView.getTranslationY();
            kf_2 panel = chatActivityEnterView.Z2;
            if (panel != null) {
                panel.a1();
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        PaywallConfig paywallConfig = (PaywallConfig) result;
        ProSettingsFragment proSettingsFragment = (ProSettingsFragment) this.target;
        // Results are dropped unless the user is premium and this callback's id still equals
        // purchaseCounter.
        if (proSettingsFragment.isCurrentUserPremium() && this.requestId == proSettingsFragment.purchaseCounter) {
            proSettingsFragment.purchasing = false;
            // Pending clears the message instead of showing the resource string.
            proSettingsFragment.errorMessage = !this.pending ? qc_2.N0(2131741054, null) : null;
            proSettingsFragment.refreshSubscriptionFlow();
            proSettingsFragment.updateTitle();
        }
    }

    @Override
    public void onError2(ServiceException serviceException) {
        ProSettingsFragment proSettingsFragment = (ProSettingsFragment) this.target;
        if (proSettingsFragment.isCurrentUserPremium() && this.requestId == proSettingsFragment.purchaseCounter) {
            proSettingsFragment.purchasing = false;
            String string = null;
            if (!this.pending) {
                // A null exception yields a null reason, which keeps the default 10.
                String reason = serviceException == null ? null : serviceException.reason;
                // Map the server's error reason to a status code; unknown reasons keep the default
                int i = 10;
                // Needed because a switch on a null String throws NullPointerException.
                if (reason != null) {
                    switch (reason) {
                        case "account_mismatch":
                            i = 6;
                            break;
                        case "bind_paused":
                            i = 4;
                            break;
                        case "monetization_disabled":
                            i = 9;
                            break;
                        case "rate_limited":
                            i = 7;
                            break;
                        case "storage_unavailable":
                            i = 8;
                            break;
                        case "trial_already_used":
                            i = 1;
                            break;
                        case "trial_device_blocked":
                        case "trial_device_cap":
                            i = 2;
                            break;
                        case "trial_paused":
                            i = 3;
                            break;
                        case "unknown_signing_key":
                            i = 5;
                            break;
                    }
                }
                int status = AccountStatusMapper.c(i);
                // Only mapped statuses 4 to 8 get specific strings; any other status gets the
                // fallback string.
                if (status == 4) {
                    string = qc_2.N0(2131741039, null);
                } else if (status == 5) {
                    string = qc_2.N0(2131741036, null);
                } else if (status == 6) {
                    string = qc_2.N0(2131741038, null);
                } else if (status == 7) {
                    string = qc_2.N0(2131741049, null);
                } else if (status == 8) {
                    string = qc_2.N0(2131741057, null);
                } else {
                    string = qc_2.N0(2131741079, null);
                }
            }
            // Stays null when pending, which clears any earlier message before the refresh.
            proSettingsFragment.errorMessage = string;
            proSettingsFragment.refreshSubscriptionFlow();
            proSettingsFragment.updateTitle();
        }
    }
}
