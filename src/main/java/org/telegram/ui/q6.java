package org.telegram.ui;

/** Shows a progress of several parts in one bar: a sets it (0 to 1). */
public class q6 {
    public float progress;

    public void a(float progress, boolean animated) {
        this.progress = Math.max(0f, Math.min(1f, progress));
    }
}
