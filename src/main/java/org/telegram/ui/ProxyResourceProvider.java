package org.telegram.ui;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A screen's colours handed on from a set of colours (colors). */
public class ProxyResourceProvider implements ThemeResourceProvider {
    public final ThemeResourceProvider colors;

    public ProxyResourceProvider(ThemeResourceProvider colors) {
        this.colors = colors;
    }

    @Override
    public boolean a() {
        return colors.a();
    }

    @Override
    public int h(int key) {
        return colors.h(key);
    }
}
