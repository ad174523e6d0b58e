/*
 * Draws a filled circle with centred initials inside its bounds. The chat, user and setUser entry
 * points all end in the three-argument setInfo, which picks the circle colour, rebuilds the
 * initials and asks for a redraw. Alpha applies to both paints, while a colour filter tints only
 * the circle, so the initials keep their white.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A user's placeholder avatar: a circle in a colour chosen by the id, with the user's initials. */
public class AvatarDrawable extends Drawable {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ThemeResourceProvider resourcesProvider;
    /**
     * Stays empty when both names are null or empty, and then draw paints the circle alone.
     */
    private String initials = "";

    public AvatarDrawable() {
        this((ThemeResourceProvider) null);
    }

    public AvatarDrawable(ThemeResourceProvider resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Running the id-0 case here gives the circle a colour before any real info arrives.
        setInfo(0, null, null);
    }

    public AvatarDrawable(TLRPC.Chat chat) {
        this((ThemeResourceProvider) null);
        setInfo(chat);
    }

    public void setInfo(TLRPC.Chat chat) {
        // A null chat, like a null user below, keeps the previous colour and initials.
        if (chat != null) {
            setInfo(chat.id, chat.title, null);
        }
    }

    public AvatarDrawable(int account, TLRPC.User user) {
        this((ThemeResourceProvider) null);
        setInfo(user);
    }

    public void setInfo(TLRPC.User user) {
        if (user != null) {
            setInfo(user.id, user.first_name, user.last_name);
        }
    }

    public void setUser(TLRPC.User user) {
        setInfo(user);
    }

    /** The colour comes from the id; the initials from the first letters of the two names. */
    public void setInfo(long id, String firstName, String lastName) {
        // The absolute id, modulo the palette size, picks the colour. With a palette of 7, id 20
        // and id -20 both give 20 % 7 = 6.
        circlePaint.setColor(Theme.getColor(Theme.r8[(int) (Math.abs(id) % Theme.r8.length)], resourcesProvider));
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) {
            // codePointAt takes the whole first character even when it is a surrogate pair, such
            // as an emoji, so it is never split.
            text.appendCodePoint(firstName.codePointAt(0));
        }
        if (!TextUtils.isEmpty(lastName)) {
            text.appendCodePoint(lastName.codePointAt(0));
        }
        // For example, "anna" and "smith" give "AS".
        initials = text.toString().toUpperCase();
        invalidateSelf();
    }

    public String getInitials() {
        return initials;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The circle fits the smaller side, and the text size is 0.8 of the radius: 40 by 40
        // bounds give radius 20 and 16 px text.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
        textPaint.setTextSize(radius * 0.8f);
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs sit centred on the middle.
        canvas.drawText(initials, bounds.exactCenterX(), bounds.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The corners outside the circle are left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
