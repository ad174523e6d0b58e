package org.telegram.ui;

import android.app.Activity;

import org.telegram.messenger.voip.VoIPService;
import org.telegram.ui.Components.voip.TaskField;
import org.telegram.ui.Components.voip.ValidationException;

/**
 * The call screen, with the members its button callbacks use: the activity it lives in, the
 * pending auto-hide of its controls and the redraw of its buttons.
 */
public class VoIPFragment {
    public final Activity activity;
    public final Runnable hideRunnable = () -> setControlsHidden(true);
    public boolean hideScheduled;
    public boolean controlsHidden;

    public VoIPFragment(Activity activity) {
        this.activity = activity;
    }

    public void setControlsHidden(boolean hidden) {
        controlsHidden = hidden;
        hideScheduled = false;
    }

    /** Shows the speaker button lit while the call plays through the speaker. */
    public void updateButtons(ValidationException buttons, VoIPService service) {
        if (buttons == null) {
            return;
        }
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof TaskField) {
                buttons.getChildAt(i).setSelected(service != null && service.speakerphone);
            }
        }
    }
}
