package org.telegram.ui.Components;

import android.content.Context;
import android.widget.ImageView;

/** The message bar's send button; it is marked while a message effect is picked (effectId, 0 none). */
public class SendButton extends ImageView {
    public long effectId;

    public SendButton(Context context) {
        super(context);
    }

    public void setEffect(long effectId) {
        this.effectId = effectId;
        setActivated(effectId != 0);
        invalidate();
    }
}
