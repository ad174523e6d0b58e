/*
 * Draws a reaction pill with rounded ends. It is filled with the link colour when chosen and the
 * grey background colour otherwise. The text drawable sits 8dp from the left when hasText is set,
 * and the counter follows. The caller sets width and height before each draw. attach and detach
 * only flip the attached flag.
 */
package buttons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.AnimatedTextDrawable;
import org.telegram.ui.Components.TextLayoutInfo;

/**
 * A reaction's pill: its text (textDrawable) and count (counter), width x height pixels, drawn
 * in parent; chosen fills it. compact and inline size it for a row of reactions.
 */
public class ReactionButton {
    /** Told when the pill is tapped. */
    public interface Delegate {
        void onReactionClicked(ReactionButton button);
    }

    public final View parent;
    public final int currentAccount;
    public final ThemeResourceProvider resourcesProvider;
    public final TextLayoutInfo counter = new TextLayoutInfo();
    public final AnimatedTextDrawable textDrawable = new AnimatedTextDrawable(false, false, false);
    public Delegate delegate;
    public boolean compact;
    public boolean inline;
    public boolean hasText;
    public boolean chosen;
    public boolean attached;
    public int count;
    public int width;
    public int lastWidth;
    public int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ReactionButton(View parent, int currentAccount, ThemeResourceProvider resourcesProvider) {
        this.parent = parent;
        this.currentAccount = currentAccount;
        this.resourcesProvider = resourcesProvider;
        // The text size is set once here; draw uses textDrawable.currentWidth to decide where the
        // counter starts.
        textDrawable.setTextSize(AndroidUtilities.dp(13));
    }

    public void attach() {
        attached = true;
    }

    public void detach() {
        attached = false;
    }

    public void draw(Canvas canvas) {
        // rect and paint are fields, so each frame reuses them instead of allocating new ones.
        rect.set(0, 0, width, height);
        paint.setColor(Theme.getColor(chosen ? Theme.keyLink : Theme.keyGrayBackground, resourcesProvider));
        // A corner radius of half the height makes the ends fully round: at height 28 the radius
        // is 14.
        canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
        float x = AndroidUtilities.dp(8);
        if (hasText) {
            textDrawable.setBounds(x, 0, x + textDrawable.currentWidth, height);
            textDrawable.draw(canvas);
            // The counter moves past the text by its width plus a 4dp gap. At density 1 with text
            // 20px wide, the counter starts at 8+20+4 = 32.
            x += textDrawable.currentWidth + AndroidUtilities.dp(4);
        }
        // The counter's colour contrasts with the fill: the background colour on the link fill,
        // the text colour on the grey one.
        counter.paint.setColor(Theme.getColor(chosen ? Theme.keyBackground : Theme.keyText, resourcesProvider));
        // The baseline sits 4.5dp below the vertical middle, which roughly centres the digits in
        // the pill.
        counter.draw(canvas, x, height / 2f + AndroidUtilities.dp(4.5f));
    }
}
