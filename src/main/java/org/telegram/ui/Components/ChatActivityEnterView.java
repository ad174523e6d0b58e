package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The chat's message input bar. */
public class ChatActivityEnterView extends FrameLayout {
    /** A shared counter that the task text filter reads before it strips line breaks. */
    public static int s5;

    public ChatActivityEnterView(Context context) {
        super(context);
    }
}
