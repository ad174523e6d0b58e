package org.telegram.ui.Components;

/** A menu of a profile's shared content tabs: a the tabs it acts on. */
public class bq0 {
    public final es0 a;

    public bq0(es0 a) {
        this.a = a;
    }
}
