package widgets;

import android.view.View;

/** Holds a preview view that gives up focus when it is closed. */
public class PreviewHolder {
    public View preview;
}
