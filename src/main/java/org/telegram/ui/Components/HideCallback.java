package org.telegram.ui.Components;

/** Told once a panel has slid out. */
public interface HideCallback {
    void onHidden(InOutHost host);
}
