package org.telegram.ui.Components;

/** A list adapter whose rows say whether they take touches: isEnabled tells it for a bound holder. */
public abstract class AdapterBase extends s4.g0_2 {
    public abstract boolean isEnabled(s4.d1_2 holder);
}
