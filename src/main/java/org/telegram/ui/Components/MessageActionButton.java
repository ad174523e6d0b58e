package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** A button of the message menu, bound to an action on the message. */
public class MessageActionButton extends FrameLayout {
    public MessageActionButton(Context context) {
        super(context);
    }
}
