package org.telegram.ui;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** An option row of a gift page (a {@link RowView} that its adapter binds). */
public class GiftInfoView extends RowView {
    public final Object adapter;
    public final ThemeResourceProvider resourcesProvider;

    public GiftInfoView(Object adapter, Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.adapter = adapter;
        this.resourcesProvider = resourcesProvider;
    }
}
