package app.controls;

import android.content.Context;
import android.view.View;

/** The rotate/mirror control of the media editor: its state, redrawn on each change. */
public class RotationControl extends View {
    public boolean rotated;
    public boolean mirrored;
    public float angle;

    public RotationControl(Context context) {
        super(context);
    }

    public void setRotated(boolean rotated) {
        this.rotated = rotated;
        invalidate();
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
        invalidate();
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }
}
