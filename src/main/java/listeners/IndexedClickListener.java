package listeners;

import android.view.View;

import org.telegram.ui.Wallet.SegmentedTabs;

/**
 * A click on the view at an index of a row; the kind picks what it does. Kind 21: a tab of the
 * wallet's segmented tabs is selected, and the owner's callback (a Runnable) is told.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final Object callback;
    public final int index;
    public final int kind;

    public IndexedClickListener(Object target, Object callback, int index, int kind) {
        this.target = target;
        this.callback = callback;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 21) {
            SegmentedTabs tabs = (SegmentedTabs) target;
            if (tabs.selected == index) {
                return;
            }
            tabs.setSelected(index);
            if (callback instanceof Runnable) {
                ((Runnable) callback).run();
            }
        }
    }
}
