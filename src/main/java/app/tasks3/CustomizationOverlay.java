package app.tasks3;

import android.view.View;

/** An overlay over a list; the list is redrawn when the overlay changes. */
public class CustomizationOverlay {
    public View listView;
}
