package app.chatinfo;

import android.view.View;

/**
 * Mode 0 sets the toggle state to false and every other mode to true; both calls pass true as the
 * second argument.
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
                owner.host2.toggle.setState(false, true);

                break;
            }

            default: {
                owner.host2.toggle.setState(true, true);

                break;
            }
        }
    }
}
