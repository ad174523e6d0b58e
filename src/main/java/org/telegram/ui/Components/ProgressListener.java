package org.telegram.ui.Components;

/** Told where a seek bar was moved to (0 to 1). */
public interface ProgressListener {
    void onProgress(float progress);
}
