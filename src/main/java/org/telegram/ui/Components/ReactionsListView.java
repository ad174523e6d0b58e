package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A row of reactions with their counts; the one whose hash is selectedHash is shown chosen. */
public class ReactionsListView extends FrameLayout {
    public final int currentAccount;
    public final ThemeResourceProvider resourceProvider;
    public final ArrayList<ReactionCount> reactionCounts = new ArrayList<>();
    public long selectedHash;

    public ReactionsListView(Context context, int currentAccount, ThemeResourceProvider resourceProvider) {
        super(context);
        this.currentAccount = currentAccount;
        this.resourceProvider = resourceProvider;
    }
}
