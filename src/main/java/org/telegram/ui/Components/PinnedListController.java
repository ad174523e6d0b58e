package org.telegram.ui.Components;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;

/** The pinned messages list of an account: its rows rangeStart to rangeEnd (exclusive) are the messages, which can be dragged while dragState allows. */
public class PinnedListController {
    /** Whether dragging is on. */
    public static class DragState {
        public boolean enabled = true;

        public boolean isDragEnabled() {
            return enabled;
        }
    }

    public final int currentAccount;
    public final ArrayList<MessageObject> items = new ArrayList<>();
    public final DragState dragState = new DragState();
    public final GlassListView listView;
    public RecyclerView.Adapter adapter;
    public int rangeStart;
    public int rangeEnd;

    public PinnedListController(int currentAccount, GlassListView listView) {
        this.currentAccount = currentAccount;
        this.listView = listView;
    }
}
