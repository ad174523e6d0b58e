package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A message of a list to choose from, with a footer line under it (footerView) that a list may hide. */
public class ReactionMessageCell extends MessagePreviewCell {
    public final int kind;
    public final View footerView;

    public ReactionMessageCell(int kind, Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.kind = kind;
        footerView = new View(context);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1, android.view.Gravity.BOTTOM));
    }
}
