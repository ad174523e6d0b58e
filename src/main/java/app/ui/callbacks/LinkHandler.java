package app.ui.callbacks;

import android.text.style.URLSpan;

/** Told when a link is long-pressed; done runs once the link's options close. */
public interface LinkHandler {
    void onLinkLongPress(URLSpan link, LinkTextView view, Runnable done);
}
