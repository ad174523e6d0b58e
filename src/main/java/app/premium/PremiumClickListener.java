/*
 * Click handler shared by the premium screen's buttons, with kind choosing the action. Kind 0
 * opens the subscription link in a browser, and any other kind restarts the request state machine.
 * Every action re-reads the fragment's state at click time rather than relying on the state seen
 * when the row was built.
 */
package app.premium;

import android.app.Activity;
import android.view.View;

import app.autolink.PremiumSubscription;
import browser.BrowserLauncher;

public final class PremiumClickListener implements View.OnClickListener {
    public final PremiumFragment owner;
    public final int kind;

    public PremiumClickListener(PremiumFragment premiumFragment, int i) {
        this.kind = i;
        this.owner = premiumFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        PremiumFragment premiumFragment = this.owner;
        switch (i) {
            case 0:
                PremiumSubscription subscription = (PremiumSubscription) premiumFragment.state.request;
                // The link opens only while the account is still ready and the state is in mode 3
                // with a subscription. The link is validated again, and nothing happens if
                // validation fails or the fragment has no activity.
                if (premiumFragment.isAccountReady() && premiumFragment.state.mode == 3 && subscription != null) {
                    String link = LinkUtils.validateTmeLink(subscription.link);
                    Activity parentActivity = premiumFragment.getParentActivity();
                    if (link != null && parentActivity != null) {
                        BrowserLauncher.open(parentActivity, link, false, false, null);
                        return;
                    }
                    return;
                }
                return;
            // Kind 1 and the default branch run the same check. start() is called only from mode 4
            // or mode 6, so a stale tap in any other mode does nothing.
            case 1:
                RequestStateMachine state = premiumFragment.state;
                int mode = state.mode;
                if (mode == 4 || mode == 6) {
                    state.start();
                    return;
                }
                return;
            default:
                RequestStateMachine otherState = premiumFragment.state;
                int otherMode = otherState.mode;
                if (otherMode == 4 || otherMode == 6) {
                    otherState.start();
                    return;
                }
                return;
        }
    }
}
