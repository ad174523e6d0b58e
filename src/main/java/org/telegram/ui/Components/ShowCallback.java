package org.telegram.ui.Components;

/** Told once a panel has slid in. */
public interface ShowCallback {
    void onShown(InOutHost host);
}
