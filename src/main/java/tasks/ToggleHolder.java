package tasks;

import android.view.View;

/** Holds a view shown or hidden by a toggle. */
public class ToggleHolder {
    public View view;
}
