package org.telegram.ui;

import android.content.Context;
import android.view.View;

import java.util.HashSet;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.DialogCell;

/**
 * A chat list that can be shown as a preview: chats are picked one by one in selection mode, a
 * tap elsewhere opens the chat, and the preview follows a slide.
 */
public class PreviewFragment extends BaseFragment {
    public final HashSet<Long> selectedDialogs = new HashSet<>();
    /** Covers the list while it shows something on top; an intercepting overlay takes the taps. */
    public OverlayView overlayView;

    public static class OverlayView extends View {
        public boolean intercepting;

        public OverlayView(Context context) {
            super(context);
        }
    }

    /** Adds the chat to the selection, or takes it out when it was selected. */
    public void toggleSelection(long dialogId, View view) {
        boolean selected = selectedDialogs.add(dialogId);
        if (!selected) {
            selectedDialogs.remove(dialogId);
        }
        view.setSelected(selected);
    }

    /** Opens the tapped chat; y is measured from the list's top. */
    public boolean onItemClick(View view, int position, float x, float y) {
        if (view instanceof DialogCell) {
            return presentFragment(ChatActivity.forDialog(((DialogCell) view).getDialogId()));
        }
        return false;
    }

    /** Moves the preview by the slide's offset. */
    public void movePreviewFragment(float offset) {
        if (fragmentView != null) {
            fragmentView.setTranslationY(offset);
        }
    }
}
