package org.telegram.ui;

/** Told when an action sheet closes. */
public interface ActionSheetDelegate {
    void onSheetDismissed();
}
