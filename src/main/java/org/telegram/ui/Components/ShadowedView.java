package org.telegram.ui.Components;

/** A view that draws its content with a shadow of the given radius, vertical offset and colour. */
public interface ShadowedView {
    void setShadowLayer(float radius, float dy, int color);
}
