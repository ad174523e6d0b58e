package app.animation.listeners;

import android.content.Context;

/** Resolves the actions of a map view for its context. */
public final class Patterns {
    public final Object mapView;
    public final Context context;

    public Patterns(Object mapView, Context context) {
        this.mapView = mapView;
        this.context = context;
    }
}
