package org.telegram.ui.Components;

import app.notifications.PermissionResultTask;

/** Kind 1: hands a permission answer to a PermissionResultTask; kind 2: runs an action once granted. */
public final class ResultCallback {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onResult(boolean granted) {
        if (target instanceof Runnable) {
            // Kind 2: an action that needs the permission runs once it is granted.
            if (granted) {
                ((Runnable) target).run();
            }
            return;
        }
        ((PermissionResultTask) target).onResult(granted);
    }
}
