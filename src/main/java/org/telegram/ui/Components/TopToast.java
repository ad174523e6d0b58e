package org.telegram.ui.Components;

import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A short message shown at the top of a sheet (a bulletin in its container): an icon, a title and
 * an optional subtitle. It hides after duration ms unless it is persistent or sticky.
 */
public class TopToast {
    public final FrameLayout container;
    public final ThemeResourceProvider resourcesProvider;
    public int iconRawId;
    public CharSequence title;
    public CharSequence subtitle;
    public int duration = Bulletin.DURATION_SHORT;
    public boolean persistent;
    public boolean sticky;
    public Bulletin bulletin;

    public TopToast(FrameLayout container, ThemeResourceProvider resourcesProvider) {
        this.container = container;
        this.resourcesProvider = resourcesProvider;
    }

    /** Shows the text with an animated icon at once. */
    public TopToast showAnimated(int iconRawId, int iconSize, CharSequence text) {
        set(iconRawId, text, null);
        return show();
    }

    /** Sets an icon, a title and a subtitle; show puts it up. */
    public TopToast showIcon(int iconRawId, CharSequence title, CharSequence subtitle) {
        set(iconRawId, title, subtitle);
        return this;
    }

    public TopToast setSticky(boolean sticky) {
        this.sticky = sticky;
        if (bulletin != null && sticky) {
            bulletin.setDuration(Integer.MAX_VALUE);
        }
        return this;
    }

    public TopToast show() {
        BulletinFactory factory = new BulletinFactory(container, resourcesProvider);
        bulletin = subtitle == null ? factory.createSimpleBulletin(iconRawId, title) : factory.createSimpleBulletin(iconRawId, title, subtitle);
        bulletin.setDuration(persistent || sticky ? Integer.MAX_VALUE : duration);
        bulletin.show();
        return this;
    }

    private void set(int iconRawId, CharSequence title, CharSequence subtitle) {
        this.iconRawId = iconRawId;
        this.title = title;
        this.subtitle = subtitle;
    }
}
