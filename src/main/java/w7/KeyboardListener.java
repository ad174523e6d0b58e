package w7;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import org.telegram.messenger.AndroidUtilities;

/**
 * Hears the soft keyboard open and close over a view's window: once attached, each layout of the
 * window compares its visible height with the root's, and a change of state is reported.
 */
public abstract class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View root;
    private boolean open;
    private final Rect visible = new Rect();

    public abstract void onKeyboardStateChanged(boolean open);

    public void attach(View view) {
        detach();
        root = view.getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void detach() {
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            root = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        if (root == null) {
            return;
        }
        root.getWindowVisibleDisplayFrame(visible);
        boolean nowOpen = root.getHeight() - visible.bottom > AndroidUtilities.dp(150);
        if (nowOpen != open) {
            open = nowOpen;
            onKeyboardStateChanged(nowOpen);
        }
    }
}
