package org.telegram.ui.Components;

/** Sends what is typed in a message bar (enterView). */
public class InputSender {
    public final ChatActivityEnterView enterView;

    public InputSender(ChatActivityEnterView enterView) {
        this.enterView = enterView;
    }
}
