package org.telegram.ui.Components;

import android.graphics.PointF;
import android.view.View;

/**
 * A popup opened at a touch on a message: the popup, the container it is placed in, the view it
 * points at and where the touch was (touchPoint plus offsetX, offsetY, in screen coordinates).
 */
public class MessagePopupLayout {
    public final PopupWindowView popupView;
    public final View containerView;
    public final View anchorView;
    public final PointF touchPoint = new PointF();
    public final int[] location = new int[2];
    public float offsetX;
    public float offsetY;

    public MessagePopupLayout(PopupWindowView popupView, View containerView, View anchorView) {
        this.popupView = popupView;
        this.containerView = containerView;
        this.anchorView = anchorView;
    }
}
