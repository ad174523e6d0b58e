package org.telegram.ui.Components;

/** Told that a shown view or popup was dismissed (short name). */
public interface yv {
    void onDismiss();
}
