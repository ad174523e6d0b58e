package tasks;

import android.view.View;

/** Makes rows whose content carries a hint. */
public class IdFactory {
    public static class Content {
        public View hintView;
    }

    public final Content content = new Content();
}
