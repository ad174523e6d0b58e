/*
 * Builds a fixed-height row for a chat: a rounded avatar on the left, a title and a subtitle
 * stacked in the middle, and an arrow icon on the right. bind reads the chat and its full info
 * from the account's MessagesController and fills all three. Colors come from Theme.G6 and
 * Theme.z6 through the supplied resource provider. They are applied once at the end of
 * construction and again whenever updateColors runs, and addColorKeys reports the same two keys.
 * dispatchDraw paints Theme.S0 centered on the avatar before the children, so it lies beneath
 * them.
 */
package app.chatlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;

import org.telegram.messenger.d5_2;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.b6_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.e9_2;
import org.telegram.ui.Components.p8_2;
import org.zenlygram.android.R;

import layout.LayoutParamsFactory;

import app.drawing.CanvasDrawHelper;

public final class ChatCellView extends FrameLayout implements b6_2 {
    public final ImageView arrowView;
    public final e9_2 avatarView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final ThemeResourceProvider resourcesProvider;

    public void setTitle(CharSequence charSequence) {
        this.titleView.setText(charSequence);
    }

    /**
     * A null chat leaves the row unchanged. When chatFull is null the subtitle is built from a
     * count of 0 instead of linked_peers.size(), so the row still gets a subtitle.
     */
    public final void bind(int accountId, org.telegram.tgnet.TLRPC.Chat chat) {
        if (chat == null) return;

        MessagesController account = MessagesController.r1(accountId);
        TLRPC.ChatFull chatFull = account.L0(chat.id);

        this.setTitle(d5_2.u(chat));
        this.setSubtitle(LocaleController.G(chatFull != null ? chatFull.linked_peers.size() : 0, "CommunityWithChats"));

        p8_2 avatarInfo = new p8_2(chat);

        this.avatarView.f(chat, avatarInfo);
    }

    public void setSubtitle(CharSequence charSequence) {
        this.subtitleView.setText(charSequence);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height is overridden: whatever the parent offers, the row is measured at
        // exactly AndroidUtilities.L(60.0F) pixels tall, while the width spec passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(AndroidUtilities.L(60.0F), MeasureSpec.EXACTLY));
    }

    @Override
    public final void updateColors() {
        // Arrow and subtitle share Theme.z6 while the title uses Theme.G6; these are the two keys
        // reported by addColorKeys.
        this.arrowView.setColorFilter(Theme.w0(Theme.z6, this.resourcesProvider));
        this.titleView.setTextColor(Theme.w0(Theme.G6, this.resourcesProvider));
        this.subtitleView.setTextColor(Theme.w0(Theme.z6, this.resourcesProvider));
    }

    @Override
    public final void addColorKeys(HashSet colorKeys) {
        colorKeys.add(Theme.z6);
        colorKeys.add(Theme.G6);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        Drawable drawable = Theme.S0;
        View view = this.avatarView;
        float centerX = ((float) view.getLeft()) + (((float) view.getWidth()) / 2.0f);
        float centerY = ((float) view.getTop()) + (((float) view.getHeight()) / 2.0f);
        // The drawable is sized by the avatar's height and centered on the avatar's center in this
        // view's coordinates. Calling it before super.dispatchDraw puts it under the avatar and
        // the text.
        CanvasDrawHelper.drawCentered(canvas, drawable, centerX, centerY, view.getHeight());
        super.dispatchDraw(canvas);
    }

    public ChatCellView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;

        this.avatarView = new e9_2(context);
        this.avatarView.setRoundRadius(AndroidUtilities.L(9.0F));
        addView(
                this.avatarView,
                LayoutParamsFactory.frame(32, 32.0f, Gravity.CENTER_VERTICAL | Gravity.LEFT, 20.0f, 0.0f, 0.0f, 0.0f));

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_VERTICAL);

        this.titleView = new TextView(context);
        this.titleView.setTypeface(AndroidUtilities.o());
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        this.titleView.setSingleLine(true);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(this.titleView, LayoutParamsFactory.linear(-1, -2));

        this.subtitleView = new TextView(context);
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        this.subtitleView.setSingleLine(true);
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(this.subtitleView, LayoutParamsFactory.linearWithMargins(0.0f, 2.0f, 0.0f, 0.0f, -1, -2));

        // The left margin of 67 clears the 32-wide avatar placed at 20 (20 + 32 = 52, leaving a
        // gap of 15). The right margin of 48 leaves room for the 24-wide arrow at margin 11 (11 +
        // 24 = 35).
        addView(
                container,
                LayoutParamsFactory.frame(
                        -1, -2.0f, Gravity.CENTER_VERTICAL | Gravity.LEFT, 67.0f, 0.0f, 48.0f, 1.0f));

        this.arrowView = new ImageView(context);
        this.arrowView.setImageResource(R.drawable.msg_inputarrow);
        this.arrowView.setScaleType(ImageView.ScaleType.CENTER);
        addView(
                this.arrowView,
                LayoutParamsFactory.frame(24, 24.0f, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0.0f, 0.0f, 11.0f, 0.0f));

        // Runs last because it dereferences arrowView, titleView and subtitleView, which are only
        // assigned above.
        this.updateColors();
    }
}
