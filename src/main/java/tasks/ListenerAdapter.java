package tasks;

import android.view.View;

/** Holds a row with a hint that goes away once it has been seen. */
public class ListenerAdapter {
    public View hintView;
}
