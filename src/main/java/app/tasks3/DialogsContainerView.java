/*
 * Paints a DialogsListLayout's backdrop on each dispatchDraw, before the children draw: a rounded
 * rectangle starting at the sheet's content height. The title is moved down to the same offset.
 */
package app.tasks3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * The content of a DialogsListLayout: the list under its title, on a sheet background whose
 * rounded top follows the list's first row as it scrolls (getContentHeight).
 */
public final class DialogsContainerView extends FrameLayout {
    public final DialogsListLayout sheet;
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DialogsContainerView(DialogsListLayout sheet, Context context, ThemeResourceProvider resourceProvider) {
        super(context);
        this.sheet = sheet;
        backgroundPaint.setColor(Theme.getColor(Theme.key_dialogBackground, resourceProvider));
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float top = sheet.recyclerView != null ? sheet.getContentHeight() : 0;
        // If the content top would be at or below the view's bottom, the background starts at the
        // top instead, so it is not drawn off-screen.
        if (top >= getMeasuredHeight()) {
            top = 0;
        }
        float radius = AndroidUtilities.dp(14.0f);
        // The rectangle runs one radius past the bottom edge, so only its top corners show
        // rounded.
        canvas.drawRoundRect(0, top, getWidth(), getHeight() + radius, radius, radius, backgroundPaint);
        if (sheet.titleView != null) {
            sheet.titleView.setTranslationY(top);
        }
        super.dispatchDraw(canvas);
    }
}
