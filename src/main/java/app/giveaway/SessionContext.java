package app.giveaway;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A giveaway sheet: its action button shows whether a request is running. */
public class SessionContext extends FrameLayout {
    /** A button that is disabled while loading. */
    public static class ActionButton extends TextView {
        public boolean loading;

        public ActionButton(Context context) {
            super(context);
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
            setEnabled(!loading);
        }
    }

    public final ActionButton actionButton;

    public SessionContext(Context context) {
        super(context);
        actionButton = new ActionButton(context);
        addView(actionButton);
    }
}
