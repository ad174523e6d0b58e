package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * The quote background of a message in its sender's colour: a light fill with a coloured line on
 * the start edge. bindMessage() picks the colour (the link colour of outgoing messages, else the
 * sender's peer colour, else the incoming link colour); setTextColor() overrides it.
 */
public class BubbleDrawer {
    /** The seven peer colours by index (red, orange, violet, green, cyan, blue, pink). */
    public static final int[] PEER_COLORS = {0xffe15052, 0xfff68136, 0xff9b59d0, 0xff50b232, 0xff40a6c9, 0xff3d8fd8, 0xffd55c9d};

    public final View parent;
    private int color = 0xff3390ec;
    private boolean dark;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BubbleDrawer(View parent) {
        this.parent = parent;
    }

    /** kind 1: a rich message's quotes. */
    public void bindMessage(MessageObject message, TLRPC.User user, TLRPC.Chat chat, ThemeResourceProvider resourcesProvider, int kind) {
        dark = resourcesProvider != null ? resourcesProvider.isDark() : Theme.isCurrentThemeDark();
        if (message != null && message.isSelf()) {
            color = Theme.getColor(Theme.key_link_out, resourcesProvider);
            return;
        }
        TLRPC.PeerColor peerColor = user != null ? user.color : chat != null ? chat.color : null;
        if (peerColor != null && peerColor.color >= 0 && peerColor.color < PEER_COLORS.length) {
            color = PEER_COLORS[peerColor.color];
        } else {
            color = Theme.getColor(Theme.key_link_in, resourcesProvider);
        }
    }

    public void setTextColor(int color, boolean dark) {
        this.color = color;
        this.dark = dark;
    }

    public int getColor() {
        return color;
    }

    /** The fill, with the start corners rounded by startRadius and the others by radius. */
    public void drawBackground(Canvas canvas, RectF rect, float startRadius, float radius, float endRadius, float alpha, boolean top, boolean bottom) {
        fillPaint.setColor(color);
        fillPaint.setAlpha((int) ((dark ? 0x24 : 0x1a) * alpha));
        float[] radii = {startRadius, startRadius, radius, radius, endRadius, endRadius, startRadius, startRadius};
        path.rewind();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, fillPaint);
    }

    /** The coloured line along the start edge, clipped to the rounded background. */
    public void drawForeground(Canvas canvas, RectF rect, float alpha) {
        linePaint.setColor(color);
        linePaint.setAlpha((int) (255 * alpha));
        canvas.save();
        if (!path.isEmpty()) {
            canvas.clipPath(path);
        }
        canvas.drawRect(rect.left, rect.top, rect.left + AndroidUtilities.dp(3), rect.bottom, linePaint);
        canvas.restore();
    }
}
