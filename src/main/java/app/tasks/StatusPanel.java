package app.tasks;

import android.view.View;

/** A status panel with a progress shown while work runs. */
public class StatusPanel {
    public View progressView;
}
