package org.telegram.ui.Components;

/** An editable label: whether editing is allowed now, and whether its value is still loading. */
public class LabelEditor {
    public boolean enabled;
    public boolean loading;
}
