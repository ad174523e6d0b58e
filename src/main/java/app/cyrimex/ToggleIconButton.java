/*
 * Draws one tintable icon placed by gravity, with a rounded accent backdrop while the button is
 * selected. setSelected recolours through updateColors, and onDraw places the icon again on every
 * pass.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * An icon button that can be on (selected: accent icon on a faint accent round) or off (grey
 * icon). The icon sits at gravity inside the view.
 */
public class ToggleIconButton extends View {
    /**
     * Read on every draw, so a change shows after the next invalidate.
     */
    public int gravity = Gravity.CENTER;
    private final Drawable icon;
    private final ThemeResourceProvider resourcesProvider;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect iconBounds = new Rect();

    public ToggleIconButton(int iconRes, Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        // mutate gives this button its own drawable state, so the colour filter set later doesn't
        // tint other users of the same icon resource.
        icon = context.getResources().getDrawable(iconRes).mutate();
    }

    /**
     * Nothing tints the icon until this runs, because the constructor doesn't call it. Each call
     * reads the theme colours afresh.
     */
    public void updateColors() {
        int accent = Theme.getColor(Theme.key_buttonAccent, resourcesProvider);
        int color = isSelected() ? accent : Theme.getColor(Theme.key_iconAccent, resourcesProvider);
        icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        // The backdrop paint is always set, but onDraw only uses it while the button is selected.
        backgroundPaint.setColor(Theme.withAlpha(0.1f, accent));
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateColors();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isSelected()) {
            // Half the shorter side rounds the ends fully: a 40×40 view gets a circle, and an
            // 80×40 view a pill.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, backgroundPaint);
        }
        int size = AndroidUtilities.dp(24);
        // The icon box is capped at 24dp, and an icon without an intrinsic size uses 24dp. For
        // example, a 48px icon on a 3x screen stays at min(72, 48) = 48.
        int w = Math.min(size, icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : size);
        int h = Math.min(size, icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : size);
        Gravity.apply(gravity, w, h, new Rect(0, 0, getWidth(), getHeight()), iconBounds);
        icon.setBounds(iconBounds);
        icon.draw(canvas);
    }
}
