package org.telegram.ui.Components;

/** The owner of a selectable list, and who hears its order change (null for none). */
public class SelectionHost {
    public SelectionListener listener;
}
