package org.telegram.ui.Components;

/** One width x height size (a video size offered for the screen, say). */
public class SizeEntry {
    public final int width;
    public final int height;

    public SizeEntry(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
