package org.telegram.ui.Components;

/** What a brush-size slider reads and sets. */
public interface SliderDelegate {
    float getBrushSize();

    void setBrushSize(float size);
}
