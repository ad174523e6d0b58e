/*
 * Draws an AnimatedTextDrawable across the view between its horizontal padding. The view is the
 * drawable's callback, so the drawable's animation frames redraw it.
 */
package app.tasks3;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AnimatedTextDrawable;

/** The one-line hint above the task bar; its text changes with a cross-fade. */
public class TaskHintView extends View {
    public final AnimatedTextDrawable textView = new AnimatedTextDrawable(true, true, false);

    public TaskHintView(Context context) {
        super(context);
        textView.setTextSize(AndroidUtilities.dp(14.0f));
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2));
        textView.setCallback(this);
    }

    @Override
    protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
        // Unless textView is accepted here, its invalidation requests are ignored and a text
        // change would not animate.
        return who == textView || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textView.setBounds(getPaddingLeft(), 0, getWidth() - getPaddingRight(), getHeight());
        textView.draw(canvas);
    }
}
