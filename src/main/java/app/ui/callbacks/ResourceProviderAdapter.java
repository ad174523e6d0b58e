package app.ui.callbacks;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * Hands on a screen's colours from its source (null: the app's theme); kind tells which screen it
 * stands for. Each colour the source has is taken from it.
 */
public class ResourceProviderAdapter implements ThemeResourceProvider {
    public final int kind;
    public final ThemeResourceProvider source;

    public ResourceProviderAdapter(int kind, ThemeResourceProvider source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public boolean a() {
        return source != null ? source.a() : Theme.isCurrentThemeDark();
    }

    @Override
    public int h(int key) {
        return source != null ? source.h(key) : Theme.v0(key);
    }
}
