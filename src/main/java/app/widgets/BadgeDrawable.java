package app.widgets;

import android.graphics.drawable.Drawable;

/** A badge drawn over an icon; its redraw is posted (vault.TaskRunner 22). */
public abstract class BadgeDrawable extends Drawable {
}
