package org.telegram.ui;

import org.telegram.ui.Components.AnimatedValueMap;

/** A screen part whose items animate: the map of their animated values. */
public class AnimatedHost {
    public final AnimatedValueMap valueMap;

    public AnimatedHost(AnimatedValueMap valueMap) {
        this.valueMap = valueMap;
    }
}
