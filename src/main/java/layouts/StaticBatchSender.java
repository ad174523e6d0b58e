package layouts;

import android.view.View;

import org.telegram.ui.ActionBar.BatchSender;

/** A keyboard animator whose target stays in place: only the views that follow it move. */
public class StaticBatchSender extends BatchSender {
    public StaticBatchSender(View parentView, View containerView, View targetView) {
        super(parentView, containerView, targetView);
    }
}
