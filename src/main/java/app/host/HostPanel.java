package app.host;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A panel over its host that can be expanded to full height, and dismissed (hidden). */
public class HostPanel extends FrameLayout {
    public boolean expanded;

    public HostPanel(Context context) {
        super(context);
    }

    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            requestLayout();
        }
    }

    public void onDismiss() {
        expanded = false;
        setVisibility(View.GONE);
    }
}
