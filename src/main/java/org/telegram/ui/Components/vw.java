package org.telegram.ui.Components;

import java.util.ArrayList;

/** The adapter of a search results page: y holds the results. */
public abstract class vw extends s4.g0_2 {
    public final ArrayList<Object> y = new ArrayList<>();
}
