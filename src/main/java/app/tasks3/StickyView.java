package app.tasks3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * The background StickyHeaderRecyclerView draws under a group of rows at one top: a rounded card
 * that fades in once prepared. It is kept for its adapter position while that row is shown.
 */
public class StickyView {
    public final View parent;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    public int type;
    public int adapterPosition = -1;
    public ArrayList<View> headerViews;
    public float left;
    private long shownAt;
    public boolean attached;

    public StickyView(View parent) {
        this.parent = parent;
    }

    /** 7: a rounded card in the theme's card colour. */
    public void setType(int type) {
        this.type = type;
    }

    /** Starts a fresh fade-in for a newly assigned row. */
    public void prepare() {
        shownAt = 0;
        attached = true;
    }

    public void draw(Canvas canvas, long time, int width, int height, float alpha) {
        if (shownAt == 0) {
            shownAt = time;
        }
        float appear = Math.min(1.0f, (time - shownAt) / 150.0f);
        paint.setColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        paint.setAlpha((int) (255 * alpha * appear));
        rect.set(0, 0, width, height);
        float radius = type == 7 ? AndroidUtilities.dp(10) : 0;
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (appear < 1.0f) {
            parent.invalidate();
        }
    }

    /** Leaves the list, keeping its paint for reuse. */
    public void detach() {
        attached = false;
        adapterPosition = -1;
    }

    public void recycle() {
        detach();
        headerViews = null;
    }
}
