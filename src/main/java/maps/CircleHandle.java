package maps;

import mapsdelegate.CircleDelegate;

/** A circle drawn on a map, driven through its delegate in the maps service. */
public class CircleHandle {
    public final CircleDelegate delegate;

    public CircleHandle(CircleDelegate delegate) {
        this.delegate = delegate;
    }
}
