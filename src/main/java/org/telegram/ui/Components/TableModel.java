package org.telegram.ui.Components;

import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;

/**
 * Text laid out in two columns line by line: each line goes to both columns, and the offsets are
 * where the next line of each column starts.
 */
public class TableModel {
    public final TextPaint paint;
    public float leftOffset;
    public float rightOffset;
    public final ArrayList<BlockEditor> left = new ArrayList<>();
    public final ArrayList<BlockEditor> right = new ArrayList<>();

    public TableModel(TextPaint paint) {
        this.paint = paint;
    }

    /** The text laid out at the width (at least 1 px). */
    public StaticLayout createLayout(int width, CharSequence text) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width)).build();
    }

    public void addLeft(BlockEditor cell) {
        left.add(cell);
    }

    public void addRight(BlockEditor cell) {
        right.add(cell);
    }
}
