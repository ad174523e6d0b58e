package org.telegram.ui.Components;

/** Holds one value for a view that is built before the value is (a gesture detector, say). */
public class ObjectHolder {
    public Object value;

    public ObjectHolder() {
    }

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
