package org.telegram.ui.Components;

/** A value of a selectable list, by id. */
public class SelectableValue {
    public final int id;

    public SelectableValue(int id) {
        this.id = id;
    }
}
