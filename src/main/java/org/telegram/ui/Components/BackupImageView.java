package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.telegram.messenger.ImageReceiver;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** A view showing one image (or its placeholder) clipped to rounded corners. */
public class BackupImageView extends View {
    private final ImageReceiver imageReceiver = new ImageReceiver(this);
    private final Path clip = new Path();
    private Drawable placeholder;
    private int roundRadius;

    public BackupImageView(Context context) {
        super(context);
    }

    public ImageReceiver getImageReceiver() {
        return imageReceiver;
    }

    public void setRoundRadius(int radius) {
        roundRadius = radius;
        imageReceiver.setRoundRadius(radius);
        invalidate();
    }

    /** Shows the user's photo where one is loaded, else the placeholder. */
    public void setForUser(TLRPC.User user, Drawable placeholder) {
        this.placeholder = placeholder;
        if (placeholder instanceof AvatarDrawable) {
            ((AvatarDrawable) placeholder).setInfo(user);
        }
        invalidate();
    }

    /** Shows the user's or chat's photo where one is loaded, else the placeholder. */
    public void setForUserOrChat(TLObject object, Drawable placeholder) {
        if (object instanceof TLRPC.User) {
            setForUser((TLRPC.User) object, placeholder);
            return;
        }
        this.placeholder = placeholder;
        if (placeholder instanceof AvatarDrawable && object instanceof TLRPC.Chat) {
            ((AvatarDrawable) placeholder).setInfo((TLRPC.Chat) object);
        }
        invalidate();
    }

    /** Shows the image at a local location, the thumb until it loads or where it can't be loaded. */
    public void setImage(org.telegram.messenger.ImageLocationFactory location, String filter, Drawable thumb, Object parentObject) {
        imageReceiver.setImage(location == null || location.path == null ? null : new java.io.File(location.path), thumb);
        this.placeholder = thumb;
        invalidate();
    }

    public void setImageDrawable(Drawable drawable) {
        imageReceiver.setImageBitmap(drawable);
        invalidate();
    }

    private android.graphics.ColorFilter emojiColorFilter;

    /** Shows a custom emoji, tinted with the emoji color filter when one is set. */
    public void setAnimatedEmojiDrawable(Drawable drawable) {
        if (drawable != null && emojiColorFilter != null) {
            drawable.setColorFilter(emojiColorFilter);
        }
        setImageDrawable(drawable);
    }

    /** The tint of the custom emoji this view shows. */
    public void setEmojiColorFilter(android.graphics.ColorFilter filter) {
        emojiColorFilter = filter;
        Drawable drawable = imageReceiver.hasImageSet() ? imageReceiver.getDrawable() : null;
        if (drawable != null) {
            drawable.setColorFilter(filter);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        if (roundRadius > 0) {
            clip.reset();
            clip.addRoundRect(0, 0, getWidth(), getHeight(), roundRadius, roundRadius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        Drawable drawable = imageReceiver.hasImageSet() ? imageReceiver.getDrawable() : placeholder;
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        canvas.restoreToCount(save);
    }
}
