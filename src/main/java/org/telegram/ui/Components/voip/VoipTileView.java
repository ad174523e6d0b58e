package org.telegram.ui.Components.voip;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A participant's tile in a call: it sits in the call's container, may be pinned, and leaves the
 * container when its participant goes.
 */
public class VoipTileView extends FrameLayout {
    public ViewGroup container;
    public boolean pinned;
    public boolean attached;

    public VoipTileView(Context context) {
        super(context);
    }

    /** The tile no longer follows a participant. */
    public void detach() {
        attached = false;
        pinned = false;
    }

    /** Rounds the tile's corners to the radius, in pixels. */
    public void setRoundCorners(float radius) {
        setClipToOutline(radius > 0);
        setOutlineProvider(radius > 0 ? new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(android.view.View view, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        } : android.view.ViewOutlineProvider.BACKGROUND);
    }
}
