package dialogs;

import org.telegram.messenger.e0_2;
import org.telegram.ui.Stories.ProfileStoriesView;

/** Work done later for a view; kind 7: the second haptic tick of the stories ring's appearance. */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        e0_2.Z3((ProfileStoriesView) target);
    }
}
