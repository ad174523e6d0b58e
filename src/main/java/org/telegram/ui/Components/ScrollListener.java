package org.telegram.ui.Components;

/**
 * Follows a slider: each drag step with its progress (stop is true when the drag ends); whether
 * the slider's rows may be recycled, and its removal from the window.
 */
public interface ScrollListener {
    void onSaturationChanged(boolean stop, float progress);

    boolean canRecycle();

    void onDetached2();
}
