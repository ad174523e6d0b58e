package app.chatinfo;

import android.view.View;

/**
 * The requests page's buttons: mode 0 dismisses all the pending requests and every other mode adds
 * them all, each under a progress dialog.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final ActionPageView owner;
    public final int mode;

    public ToggleClickListener(ActionPageView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                owner.host2.joinRequests.setChecked(false, true);

                break;
            }

            default: {
                owner.host2.joinRequests.setChecked(true, true);

                break;
            }
        }
    }
}
