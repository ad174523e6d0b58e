package org.telegram.ui.Components;

/** A menu kind, by number. */
public final class md_2 {
    public final int a;

    public md_2(int kind) {
        this.a = kind;
    }
}
