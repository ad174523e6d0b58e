package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the 3D renderer of a transfer card's diamond, laid over the card: it keeps the
 * rotation and state that the card hands it and draws nothing, and it is never visible, so the
 * card draws its own diamond (no GL renderer is rebuilt here).
 */
public class TransferCardRenderer extends View {
    public boolean visible;
    public float rotationX;
    public float rotationY;
    public boolean tiltEnabled;
    public boolean animating;

    public TransferCardRenderer(Context context) {
        super(context);
    }
}
