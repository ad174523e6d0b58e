package org.telegram.ui.Components;

import android.content.Context;

import java.util.HashSet;

import org.telegram.messenger.MessageObject;

import search.MessageSearchView;
import search.SelectionHelper;

/** The chosen messages of a message search (G): c tells whether one is chosen, e chooses it, g lets it go. */
public class bp0 extends SelectionHelper {
    public final MessageSearchView G;
    public final HashSet<Integer> selectedIds = new HashSet<>();

    public bp0(Context context, MessageSearchView G) {
        super(context);
        this.G = G;
    }

    public boolean c(MessageObject message) {
        return selectedIds.contains(message.getId());
    }

    public void e(MessageObject message) {
        selectedIds.add(message.getId());
    }

    public void g(MessageObject message) {
        selectedIds.remove(message.getId());
    }
}
