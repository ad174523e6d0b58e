/*
 * A tab button that draws either an animated emoji, when a document is given, or a fixed icon: the
 * faves icon for type 0 and the recent icon otherwise, tinted semi-transparent white. Touches set
 * pressed. onDraw then eases progress toward 1 while pressed and back to 0 otherwise, invalidating
 * until it arrives and shrinking the icon by up to 15%.
 */
package app.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import app.dispatch3.ValueUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AnimatedEmojiDrawable;
import org.telegram.ui.Components.CubicBezierInterpolator;
import org.zenlygram.android.R;

public final class EmojiTabView extends View {

    /**
     * Exactly one of icon and animatedEmoji is non-null, and the constructor fixes which.
     */
    public final Drawable icon;

    public final AnimatedEmojiDrawable animatedEmoji;

    /**
     * Press animation value, moved each frame by onDraw toward 1 while pressed and toward 0
     * otherwise.
     */
    public float progress;

    public boolean pressed;

    public EmojiTabView(AnchorView manager, Context context, int type, TLRPC.Document document) {
        super(context);
        if (document != null) {
            animatedEmoji = AnimatedEmojiDrawable.make(manager.accountId, 5, document);
            icon = null;
        } else {
            animatedEmoji = null;
            // mutate gives this view its own drawable state, so the color filter below doesn't
            // reach other users of the same resource.
            icon = context.getDrawable(type == 0 ? R.drawable.emoji_tabs_faves : R.drawable.msg_emoji_recent).mutate();
            icon.setColorFilter(new PorterDuffColorFilter(0x99ffffff, PorterDuff.Mode.SRC_IN));
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window lifetime; onDetachedFromWindow undoes it.
        if (animatedEmoji != null) animatedEmoji.addView(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatedEmoji != null) animatedEmoji.removeView(this);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        boolean active = pressed;
        float targetValue = active ? 1.0f : 0.0f;
        if (progress != targetValue) {
            // Snapping within 0.02 lets the easing end; once progress equals the target, no
            // further invalidate is requested.
            if (Math.abs(progress - targetValue) < 0.02f) progress = targetValue;
            else progress = ValueUtils.diffScaleOffset(targetValue, progress, 0.35f, progress);
            invalidate();
        }
        float iconSize = AndroidUtilities.dp(26);
        // At progress 1 the factor is 1 - 0.15 = 0.85, so the 26 dp icon draws at about 22.1 dp,
        // centred.
        iconSize *= 1.0f - CubicBezierInterpolator.g.getInterpolation(progress) * 0.15f;
        int iconX = (int) (getWidth() / 2.0f - iconSize / 2.0f);
        int iconY = (int) (getHeight() / 2.0f - iconSize / 2.0f);
        Drawable drawable = animatedEmoji;
        if (drawable == null) {
            drawable = icon;
        }
        if (drawable != null) {
            drawable.setBounds(iconX, iconY, (int) (iconX + iconSize), (int) (iconY + iconSize));
            StickerPanel.drawTinted(canvas, drawable);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = true;
            invalidate();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressed = false;
            invalidate();
        }
        // pressed is only a visual flag; the return value comes from View's default handling.
        return super.onTouchEvent(event);
    }
}
