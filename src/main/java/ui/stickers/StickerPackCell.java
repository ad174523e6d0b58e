/*
 * A cell that shows a sticker set's first sticker above its title, with a rounded translucent
 * highlight behind them when selected. setSelectedAnimated creates the highlight the first time
 * the cell is selected and drives selectionAnimator. onAnimationUpdate then sets the highlight's
 * opacity from the animation factor and redraws. dispatchDraw paints the highlight under the
 * children using the animator's current value. updateColors recolors the title and the highlight
 * from one theme key, which addColorKeys reports.
 */
package ui.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashSet;

import animation.AnimationListener;
import animation.AnimationState;
import animation.TransitionAnimator;

import androidx.core.graphics.ColorUtils;

import layout.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.b6_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.y7_2;
import org.telegram.ui.Components.mq;

import app.drawing.CanvasDrawHelper;

public final class StickerPackCell extends FrameLayout implements AnimationListener, b6_2 {

    public final TransitionAnimator selectionAnimator;
    public final y7_2 stickerView;
    public final TextView titleView;
    public final ThemeResourceProvider resourcesProvider;

    /**
     * Null until the first selection; after that it is kept even when the cell is deselected, and
     * every use checks for null.
     */
    public ShapeDrawable background;

    public StickerPackCell(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);

        this.selectionAnimator = new TransitionAnimator(0, this, mq.h, 380, false);
        this.resourcesProvider = resourcesProvider;

        stickerView = new y7_2(context, resourcesProvider, false);
        // The sticker is 45 by 45, centered near the top with an 8 offset; the title fills the
        // bottom with side margins of 6.
        addView(stickerView, LayoutParamsFactory.createFrame(45, 45, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 8, 0, 0));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        addView(titleView, LayoutParamsFactory.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, 6, 0, 6, 5));

        // At this point the highlight does not exist yet, so only the title color is applied.
        updateColors();
    }

    public void setSelectedAnimated(boolean selected, boolean animated) {
        if (selected && background == null) {
            // The highlight uses the theme color at alpha 25 of 255, about 10% opacity.
            background = Theme.d0(AndroidUtilities.L(10f), ColorUtils.setAlphaComponent(Theme.w0(Theme.Kl, resourcesProvider), 25));
        }

        // A non-animated request for the state already held is dropped, while an animated request
        // is always forwarded to the animator.
        if (selectionAnimator.state == selected && !animated) {
            return;
        }

        selectionAnimator.setValue(selected, animated);
    }

    @Override
    public void addColorKeys(HashSet<Integer> out) {
        out.add(Theme.Kl);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Nothing is drawn at value 0, so a deselected cell costs no extra drawing.
        if (background != null && selectionAnimator.value > 0) {
            background.setBounds(0, 0, getWidth(), getHeight());

            // The current selection value is passed to T1 with bounds 0.9 and 1, and the result
            // becomes the scale argument for drawScaled.
            final float alpha = AndroidUtilities.T1(0.9f, 1f, selectionAnimator.value);
            CanvasDrawHelper.drawScaled(canvas, background, alpha);
        }

        // Drawing the highlight before the children keeps it beneath the sticker and the title.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onAnimationUpdate(final int id, final float factor, final float fraction, AnimationState state) {
        if (background != null) {
            // Opacity follows the factor: 0.5 gives (int) 127.5 = 127, and 1 gives 255.
            background.setAlpha((int) (factor * 255));
        }

        // A redraw is needed every frame because dispatchDraw reads the animator's current value.
        invalidate();
    }

    @Override
    public boolean isSelected() {
        // Reports the animator's target state, not View's own selected flag.
        return selectionAnimator.state;
    }

    public void setPack(final TLRPC.TL_messages_stickerSet pack) {
        final String title = pack.set.title;
        titleView.setText(title);

        // An empty document list passes null, so the sticker view receives no sticker; pack and
        // pack.set must not be null.
        final TLRPC.Document document = !pack.documents.isEmpty()
                ? pack.documents.get(0)
                : null;

        stickerView.d(document, null, null, null, false, false);
    }

    @Override
    public void updateColors() {
        if (background != null) {
            final int color = ColorUtils.setAlphaComponent(Theme.w0(Theme.Kl, resourcesProvider), 25);
            Theme.C1(color, background);
            // After the recolor, the opacity is set from the current selection value, for example
            // 0 when deselected, so the highlight's visibility is unchanged.
            background.setAlpha((int) (255 * selectionAnimator.value));
            invalidate();
        }

        // The title uses the same theme color at alpha 229 of 255, about 90% opacity.
        final int color = ColorUtils.setAlphaComponent(Theme.w0(Theme.Kl, resourcesProvider), 229);
        titleView.setTextColor(color);
    }
}
