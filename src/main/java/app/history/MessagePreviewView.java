/*
 * Shows a message preview as a vertical stack: a title, a subtitle, an image box with a rounded
 * image and a centred 44dp icon, and a bold single-line name cut in the middle. onMeasure sizes
 * the image box from mediaWidth and mediaHeight, and onDraw can add a bottom divider. Text colours
 * come from the theme through resourceProvider, and addColorKeys reports which keys are used.
 */
package app.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.callbacks.ListenerAdapter;

import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeDelegate;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ViewLayoutUtils;
import org.telegram.ui.Components.RoundImageView;

import app.layout.LayoutParamsFactory;

public final class MessagePreviewView extends LinearLayout implements ThemeDelegate {

    public final TextView nameView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final RoundImageView imageView;
    public final ListenerAdapter iconView;
    public final FrameLayout imageContainer;
    /**
     * Only getPlainText reads it here; null is allowed and makes that method return null.
     */
    public AccountMessage messageInfo;
    public boolean showDivider;
    /**
     * When both are positive and the image container is visible, onMeasure resizes the container
     * to their ratio; their unit cancels out.
     */
    public int mediaWidth;
    public int mediaHeight;
    public final ThemeResourceProvider resourceProvider;


    public MessagePreviewView(Context context, ThemeResourceProvider provider) {
        super(context);
        resourceProvider = provider;
        setOrientation(VERTICAL);
        // ViewGroups skip onDraw unless this is cleared, and onDraw is where the divider is
        // painted.
        setWillNotDraw(false);
        int pad = AndroidUtilities.dp(16);
        setPadding(pad, AndroidUtilities.dp(12), pad, AndroidUtilities.dp(12));

        // Text direction is read once here, so a later locale change does not move these views.
        int gravity = LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT;

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setGravity(gravity);
        addView(titleView, LayoutParamsFactory.createLinear(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        subtitleView = new TextView(context);
        float lineSpacing = ViewLayoutUtils.configureTextView(subtitleView, 1, 16, gravity, 2);
        subtitleView.setLineSpacing(lineSpacing, 1);
        addView(subtitleView, LayoutParamsFactory.createLinearMargins(0, 6, 0, 0, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        imageContainer = new FrameLayout(context);
        imageView = new RoundImageView(context);
        imageView.setRoundRadius(AndroidUtilities.dp(10));
        imageContainer.addView(imageView, LayoutParamsFactory.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iconView = new ListenerAdapter(context, 6);
        imageContainer.addView(iconView, LayoutParamsFactory.createFrameGravity(44, 44, Gravity.CENTER));
        // 60dp is only the starting box; onMeasure replaces it once media dimensions are set.
        int size = 60;
        addView(imageContainer, LayoutParamsFactory.createLinearGravity(size, size, gravity, 0, 8, 0, 0));

        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        nameView.setTypeface(AndroidUtilities.getBoldTypeface());
        nameView.setGravity(gravity);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        addView(nameView, LayoutParamsFactory.createLinearMargins(0, 8, 0, 0, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        updateColors();
    }


    public CharSequence getPlainText() {
        TLRPC.Message msg;
        // Returns null when there is no info or no message; otherwise returns the message's text
        // field as is.
        if (messageInfo == null || (msg = messageInfo.message) == null) return null;
        return msg.message;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!showDivider) return;
        // The provider's divider paint is preferred, then the theme's; with neither, nothing is
        // drawn.
        Paint paint = resourceProvider != null ? resourceProvider.getPaint("paintDivider") : null;
        if (paint == null) {
            paint = Theme.dividerPaint;
        }
        if (paint != null) {
            // The line sits on the last pixel row and is inset 16dp on the start side: from pad to
            // the full width in LTR, and from 0 to width minus pad in RTL.
            float y = getMeasuredHeight() - 1;
            int pad = AndroidUtilities.dp(16);
            float startX = LocaleController.isRTL ? 0 : pad;
            int w = getMeasuredWidth();
            float stopX = w - (LocaleController.isRTL ? pad : 0);
            canvas.drawLine(startX, y, stopX, y, paint);
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);

        View container = imageContainer;

        // Adjust image container size to preserve aspect ratio within max bounds.
        if (container.getVisibility() == VISIBLE && mediaWidth > 0 && mediaHeight > 0) {
            int pad = getPaddingLeft();
            // The width limit is the content width capped at 280dp and never below 60dp; the
            // height limit is 280dp.
            int maxW = Math.max(AndroidUtilities.dp(60), Math.min(width - pad - getPaddingRight(), AndroidUtilities.dp(280)));
            int maxH = AndroidUtilities.dp(280);


            // The smaller ratio fits both limits. With dp(x) equal to x, content width 368 and
            // media 1000 by 500, scale is min(0.28, 0.56) = 0.28, giving 280 by 140.
            float scale = Math.min(maxW / (float) mediaWidth, maxH / (float) mediaHeight);

            // Each side is floored at 60dp on its own, so media 100 by 1000 scales to 28 by 280
            // and then widens to 60 by 280.
            int imgWidth = Math.max(AndroidUtilities.dp(60), Math.round(mediaWidth * scale));
            int imgHeight = Math.max(AndroidUtilities.dp(60), Math.round(mediaHeight * scale));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
            // The params change before the super call, so this same pass measures the container at
            // the new size.
            if (params.width != imgWidth || params.height != imgHeight) {
                params.width = imgWidth;
                params.height = imgHeight;
            }
        }

        // Width is forced to exactly the given size and height is left unconstrained, so the view
        // takes its content height.
        int widthSpecNew = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpecNew = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        super.onMeasure(widthSpecNew, heightSpecNew);
    }


    @Override
    public final void updateColors() {
        // Applies the four colour keys listed in addColorKeys, then invalidate redraws the view.
        int color = Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourceProvider);
        titleView.setTextColor(color);
        color = Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2, resourceProvider);

        subtitleView.setTextColor(color);
        color = Theme.getColor(Theme.key_windowBackgroundWhiteLinkText, resourceProvider);

        subtitleView.setLinkTextColor(color);
        color = Theme.getColor(Theme.key_windowBackgroundWhiteBlueText4, resourceProvider);

        nameView.setTextColor(color);
        invalidate();
    }

    @Override
    public final void addColorKeys(HashSet<Integer> keys) {
        keys.add(Theme.key_windowBackgroundWhiteBlackText);
        keys.add(Theme.key_windowBackgroundWhiteGrayText2);
        keys.add(Theme.key_windowBackgroundWhiteLinkText);
        keys.add(Theme.key_windowBackgroundWhiteBlueText4);
    }
}
