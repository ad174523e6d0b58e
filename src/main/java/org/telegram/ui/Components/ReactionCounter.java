package org.telegram.ui.Components;

import android.view.View;

import buttons.ReactionButton;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A reaction button built from a reaction's count, drawn in parent. */
public class ReactionCounter extends ReactionButton {
    public ReactionCounter(View parent, int currentAccount, View host, TLRPC.TL_reactionCount count, ThemeResourceProvider resourcesProvider) {
        super(parent, currentAccount, resourcesProvider);
        this.count = count.count;
        counter.setCount(count.count, false);
    }
}
