package org.telegram.ui.Components;

import app.notifications.PermissionResultTask;

/** Kind 1: hands a permission answer to a PermissionResultTask. */
public final class ResultCallback {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onResult(boolean granted) {
        ((PermissionResultTask) target).onResult(granted);
    }
}
