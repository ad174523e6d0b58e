package app.filters;

/** Where a media source's load events are told: the window (index) and the media period (target). */
public final class ColorFilterCache {
    public final int index;
    public final Object target;

    public ColorFilterCache(int index, Object target) {
        this.index = index;
        this.target = target;
    }
}
