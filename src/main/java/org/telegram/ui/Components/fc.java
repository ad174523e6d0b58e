package org.telegram.ui.Components;

import android.graphics.drawable.ColorDrawable;

/** The dimmed foreground laid over the chat while the input bar's panel is open (short name). */
public class fc extends ColorDrawable {
    public final ChatActivityEnterView enterView;

    public fc(ChatActivityEnterView enterView) {
        super(0x66000000);
        this.enterView = enterView;
    }
}
