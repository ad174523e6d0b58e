package org.telegram.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.glass.ViewBinder;

import java.util.WeakHashMap;

import drawing.RenderNodePainter;

/**
 * The glass of one screen: a foreground and a background painter, and the factory that makes
 * panel backgrounds drawn through the background painter. One per screen, kept while it lives.
 */
public final class SimpleGlass {
    private static final WeakHashMap<Object, SimpleGlass> byScreen = new WeakHashMap<>();

    public final RenderNodePainter foreground = new RenderNodePainter(null);
    public final RenderNodePainter background = new RenderNodePainter(null);
    public final ViewBinder factory = new ViewBinder(background);

    public static synchronized SimpleGlass of(Object screen) {
        SimpleGlass glass = byScreen.get(screen);
        if (glass == null) {
            glass = new SimpleGlass();
            byScreen.put(screen, glass);
        }
        return glass;
    }

    public RenderNodePainter getForegroundPainter() {
        return foreground;
    }

    public RenderNodePainter getBackgroundPainter() {
        return background;
    }

    /** A glass background for view. */
    public Drawable createBackground(View view) {
        return factory.bind(view);
    }
}
