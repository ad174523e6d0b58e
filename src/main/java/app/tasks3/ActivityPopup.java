package app.tasks3;

import android.app.Activity;

/** A popup over an activity that steps through pages: -1 back, 0 stay, 1 forward. */
public class ActivityPopup {
    public final Activity activity;
    public int page;

    public ActivityPopup(Activity activity) {
        this.activity = activity;
    }

    public void move(int step) {
        page = Math.max(0, page + step);
    }
}
