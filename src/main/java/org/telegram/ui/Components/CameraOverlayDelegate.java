package org.telegram.ui.Components;

/** What a camera screen's overlay asks: show or hide it, its scale, and the colour index in use (g1). */
public interface CameraOverlayDelegate {
    void setOverlayVisible(boolean visible);

    float getScaleFactor();

    int g1();
}
