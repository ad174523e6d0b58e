package app.tasks3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A list of chats with hints above and below, tracking the touch that scrolls it. */
public class ChatListView extends FrameLayout {
    public final View topHint;
    public final View bottomHint;
    public ChatHost chatHost;
    public boolean touchActive;
    public int lastTouchY = Integer.MIN_VALUE;

    public ChatListView(Context context) {
        super(context);
        topHint = new View(context);
        bottomHint = new View(context);
        addView(topHint);
        addView(bottomHint);
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }
}
