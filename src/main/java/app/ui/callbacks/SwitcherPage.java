package app.ui.callbacks;

import org.telegram.ui.Components.jg0;

/** A page of a switcher, with its animated icon. */
public class SwitcherPage {
    public jg0 iconView;
}
