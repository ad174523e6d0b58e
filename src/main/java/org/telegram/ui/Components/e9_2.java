package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.telegram.tgnet.TLObject;

/** The short name of {@link BackupImageView}. */
public class e9_2 extends BackupImageView {
    public e9_2(Context context) {
        super(context);
    }

    public void f(TLObject object, Drawable placeholder) {
        setForUserOrChat(object, placeholder);
    }
}
