package org.telegram.ui.Components;

import android.content.Context;
import android.widget.TextView;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A bulletin's text button: a tap runs clickAction (and nothing while it is null). */
public class SparseListFactory extends TextView {
    public final ThemeResourceProvider resourcesProvider;
    public Runnable clickAction;

    public SparseListFactory(Context context, ThemeResourceProvider resourcesProvider, boolean undo) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setOnClickListener(v -> {
            if (clickAction != null) {
                clickAction.run();
            }
        });
    }
}
