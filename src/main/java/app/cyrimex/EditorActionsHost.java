package app.cyrimex;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The page editor's floating actions: one child per mode (0 block actions, 1 send, 2 text
 * selection), shown one at a time over the anchor view.
 */
public class EditorActionsHost extends FrameLayout {
    public int mode;
    /** The mode to go back to when the text selection is over. */
    public int savedMode;
    /** The view the actions stand above; null hides them. */
    public View anchorView;
    /** The widest the actions' row may grow. */
    public int maxWidth;
    public boolean shown;
    public boolean sendLoading;
    /** The editor screen the actions act on. */
    public EditorFragment alertOwner;

    public EditorActionsHost(Context context) {
        super(context);
    }

    public void setShown(boolean shown, boolean animated) {
        if (this.shown == shown) {
            return;
        }
        this.shown = shown;
        animate().cancel();
        if (animated) {
            if (shown) {
                setVisibility(VISIBLE);
            }
            animate().alpha(shown ? 1f : 0f).setDuration(200).withEndAction(() -> setVisibility(this.shown ? VISIBLE : GONE)).start();
        } else {
            setAlpha(shown ? 1f : 0f);
            setVisibility(shown ? VISIBLE : GONE);
        }
    }

    public void hide(boolean animated) {
        setShown(false, animated);
    }

    public void switchMode(int mode, boolean animated) {
        this.mode = mode;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = i == mode;
            // A row out of sight takes no taps: it goes invisible once it has faded.
            if (visible) {
                child.setVisibility(VISIBLE);
            }
            if (animated) {
                child.animate().alpha(visible ? 1f : 0f).setDuration(200).withEndAction(() -> {
                    if (this.mode != indexOfChild(child)) {
                        child.setVisibility(INVISIBLE);
                    }
                }).start();
            } else {
                child.animate().cancel();
                child.setAlpha(visible ? 1f : 0f);
                child.setVisibility(visible ? VISIBLE : INVISIBLE);
            }
            child.setEnabled(visible && !(i == 1 && sendLoading));
        }
    }

    /** Shows the send action as busy while the page is being sent. */
    public void setSendLoading(boolean loading) {
        sendLoading = loading;
        if (getChildCount() > 1) {
            getChildAt(1).setEnabled(!loading);
        }
    }
}
