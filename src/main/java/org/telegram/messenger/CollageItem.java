package org.telegram.messenger;

/**
 * One item of a media grid 1000 units wide (MessageLayoutParams.computeBlockLayouts): its aspect
 * ratio (weight), its height as a share of the grid's height unit, its columns and rows
 * (minX..maxX, minY..maxY), its width in grid units, its edge bits (1 first column, 2 last
 * column, 4 top row, 8 bottom row) and the extra width a row's last item takes (padLeft,
 * padRight).
 */
public final class CollageItem {
    public float weight;
    public float height;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public int width;
    public int position;
    public int padLeft;
    public int padRight;

    public void setLayout(float height, int minX, int maxX, int minY, int maxY, int width, int position) {
        this.height = height;
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        this.width = width;
        this.position = position;
    }
}
