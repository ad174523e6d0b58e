package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.telegram.tgnet.TLObject;

/** The short name of {@link BackupImageView}. Short names: l sets an image with a thumb, b clears it. */
public class e9_2 extends BackupImageView {
    public e9_2(Context context) {
        super(context);
    }

    public void f(TLObject object, Drawable placeholder) {
        setForUserOrChat(object, placeholder);
    }

    /**
     * Shows the image at location, or the thumb location's image where the main one has no local
     * file yet.
     */
    public void l(org.telegram.messenger.ImageLocationFactory location, String filter, org.telegram.messenger.ImageLocationFactory thumbLocation, String thumbFilter, int size, Object parentObject) {
        org.telegram.messenger.ImageLocationFactory shown = location != null && location.path != null ? location : thumbLocation;
        setImage(shown, filter, null, parentObject);
    }

    /** Shows the image at location with the thumb drawable (j); a null location shows the thumb alone. */
    public void j(org.telegram.messenger.ImageLocationFactory location, String filter, Drawable thumb, Object parentObject) {
        setImage(location, filter, thumb, parentObject);
    }

    /** Clears the image and its thumb. */
    public void b() {
        getImageReceiver().clearImage();
        setImage(null, null, null, null);
    }
}
