package app.widgets;

import android.graphics.drawable.Drawable;

/** An animated icon; its redraw is posted (vault.TaskRunner 23). */
public abstract class IconDrawable extends Drawable {
}
