package app.animation.listeners;

/** Mirrors x coordinates of the 48-unit design square when right-to-left. */
public final class PathMirror {
    public final boolean rtl;

    public PathMirror(boolean rtl) {
        this.rtl = rtl;
    }

    public Object map(float x) {
        return rtl ? 48f - x : x;
    }
}
