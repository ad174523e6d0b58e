package org.telegram.ui;

import org.telegram.ui.Components.r31;

/** A grid list screen: P1 its layout manager, V1 its rows. */
public class e21 {
    public s4.r_2 P1;
    public r31 V1;
}
