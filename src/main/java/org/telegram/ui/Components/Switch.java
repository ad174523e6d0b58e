package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** An on/off switch: a rounded track with a round thumb at its start (off) or end (on). */
public class Switch extends View {
    private final ThemeResourceProvider resourcesProvider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int trackKey = Theme.key_switchTrack;
    private int trackCheckedKey = Theme.key_switchTrackChecked;
    private int thumbKey = Theme.key_windowBackgroundWhite;
    private int thumbCheckedKey = Theme.key_windowBackgroundWhite;
    private boolean checked;
    /** Colour set in use (short name); the colours are read from the theme at each draw. */
    public int K;

    public Switch(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
    }

    /** The colour keys of the track and the thumb, off and on (short name). */
    public void d(int trackKey, int trackCheckedKey, int thumbKey, int thumbCheckedKey) {
        this.trackKey = trackKey;
        this.trackCheckedKey = trackCheckedKey;
        this.thumbKey = thumbKey;
        this.thumbCheckedKey = thumbCheckedKey;
        invalidate();
    }

    /** Sets the state (short name); the change shows at once. */
    public void c(boolean checked, boolean animated) {
        setChecked(checked);
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = Math.min(getHeight(), AndroidUtilities.dp(14));
        float top = (getHeight() - height) / 2f;
        rect.set(0, top, getWidth(), top + height);
        paint.setColor(Theme.getColor(checked ? trackCheckedKey : trackKey, resourcesProvider));
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        float radius = Math.min(getHeight(), AndroidUtilities.dp(20)) / 2f;
        float cx = checked ? getWidth() - radius : radius;
        paint.setColor(Theme.getColor(checked ? thumbCheckedKey : thumbKey, resourcesProvider));
        canvas.drawCircle(cx, getHeight() / 2f, radius, paint);
    }
}
