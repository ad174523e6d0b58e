package org.telegram.ui.Components;

import android.view.View;
import android.widget.TextView;

/** Applies a choice of an options row and shows it. */
public final class OptionsHelper {
    private OptionsHelper() {
    }

    /**
     * Picks the option on the row, scrolls it into view and tells what it changes. The first three
     * arguments name a dialog the pick is for (none here).
     */
    public static void applyOption(Object peer, Object topic, long dialogId, int account, int option, OptionsView view, ScrollContainer scroll, MutationInfo info) {
        view.selected = option;
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setSelected(i == option);
        }
        View picked = option >= 0 && option < view.getChildCount() ? view.getChildAt(option) : null;
        if (scroll != null && picked != null) {
            scroll.smoothScrollTo(picked.getLeft(), 0);
        }
        if (info != null) {
            info.onApplied(option);
        }
    }

    /** The label shows the picked option's text. */
    public static void updateLabel(TextView label, OptionsView view, ScrollContainer scroll, MutationInfo info) {
        int option = view.selected;
        View picked = option >= 0 && option < view.getChildCount() ? view.getChildAt(option) : null;
        if (label != null && picked instanceof TextView) {
            label.setText(((TextView) picked).getText());
        }
    }
}
