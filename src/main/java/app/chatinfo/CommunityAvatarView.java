/*
 * Holds one rounded avatar view of 72 dp inside a frame whose height is forced to 136 dp. After
 * the children are drawn, it draws the theme drawable Theme.S0 centred on the avatar.
 */
package app.chatinfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.b6_2;
import org.telegram.ui.Components.BackupImageView;

import app.drawing.CanvasDrawHelper;
import app.util.LayoutParamsFactory;

public final class CommunityAvatarView extends FrameLayout implements b6_2 {
    public final org.telegram.ui.Components.e9_2 avatarView;

    public CommunityAvatarView(Context context) {
        super(context);
        this.avatarView = new org.telegram.ui.Components.e9_2(context);
        this.avatarView.setRoundRadius(AndroidUtilities.dp(20.0f));
        // Gravity 81 is Gravity.BOTTOM (80) | CENTER_HORIZONTAL (1). With the 28 dp bottom margin,
        // the 72 dp avatar sits 136 - 28 - 72 = 36 dp below the top.
        addView(this.avatarView, LayoutParamsFactory.createFrame(72, 72.0f, 81, 0.0f, 0.0f, 0.0f, 28.0f));
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the drawable lands on top of the avatar.
        super.dispatchDraw(canvas);
        Drawable drawable = Theme.S0;
        View avatar = this.avatarView;
        // The centre comes from the avatar's current layout bounds, and its height is passed as
        // the size argument.
        float left = avatar.getLeft()
                + ((float) avatar.getWidth() / 2.0f);
        float top = avatar.getTop()
                + ((float) avatar.getHeight() / 2.0f);
        CanvasDrawHelper.drawCentered(canvas, drawable, left, top, avatar.getHeight());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1073741824 is MeasureSpec.EXACTLY, so the height is always 136 dp whatever the parent
        // offers, while the width follows the parent's spec.
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(136.0f),
                        1073741824));
    }

    @Override
    public final void updateColors() {
    }
}
