package org.telegram.ui.web;

/** Told whether a permission was granted, and whether it may still be asked for. */
public interface PermissionCallback {
    void onResult(Boolean granted, Boolean canAskAgain);
}
