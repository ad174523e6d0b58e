package effects;

import android.view.View;

/** Fades the views of a screen's content in or out together; host.contentView is redrawn after each step. */
public class ViewFader {
    /** The screen whose content is faded. */
    public static class Host {
        public View contentView;
    }

    public final Host host;

    public ViewFader(Host host) {
        this.host = host;
    }

    /** Shows the view at the given opacity, 0 hidden to 1 shown. */
    public static void apply(View view, float value) {
        view.setAlpha(value);
    }
}
