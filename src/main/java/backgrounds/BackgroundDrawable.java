package backgrounds;

import android.graphics.drawable.Drawable;

/** A control's background that is inset from its bounds and rounded (the glass background is one). */
public abstract class BackgroundDrawable extends Drawable {
    public abstract void setInset(int inset);

    public abstract void setRadius(float radius);
}
