package org.telegram.ui.Components;

/** Follows a preview being slid, and the screen turning, while a fragment is shown as a preview. */
public interface SlideListener {
    void onSlide(float offset);

    void onOrientationChanged();
}
