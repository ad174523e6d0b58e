package app.tasks3;

import android.content.Context;
import android.widget.FrameLayout;

/** The info card under an editor field; run() lays it out again once the field's container has changed. */
public class CardInfoView extends FrameLayout implements Runnable {
    public CardInfoView(Context context) {
        super(context);
    }

    @Override
    public void run() {
        requestLayout();
        invalidate();
    }
}
