package app.cyrimex;

/** How far the page scrolled since the content last changed. */
public final class ScrollTracker {
    public int scrolledX;
    public int scrolledY;

    public void onScroll(int dx, int dy) {
        scrolledX += dx;
        scrolledY += dy;
    }

    /** The content changed: scrolling is counted afresh. */
    public void reset() {
        scrolledX = 0;
        scrolledY = 0;
    }
}
