package org.telegram.ui.Components;

/** A colour that a view paints its text with (the ':' of app.tasks2.PickerLayout's time row). */
public class ColorSource {
    public int color;
}
