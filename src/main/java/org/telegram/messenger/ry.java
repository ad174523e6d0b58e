/*
 * Finds each opening svg, rect, circle or path tag with a regular expression, gathers its
 * attributes into a map and draws the shape at once onto a canvas over a new ARGB bitmap. The svg
 * tag only sets the canvas transform from the viewBox (or width and height) to the bitmap size, so
 * it affects the shapes that follow it. Shapes paint in document order, later ones over earlier.
 */
package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws small SVG documents (the app's raw vector art such as R.raw.qr_logo) into bitmaps: the
 * root's viewBox, and filled rect, circle and path elements.
 */
public class ry {
    private static final Pattern ELEMENT = Pattern.compile("<(svg|rect|circle|path)\\b([^>]*)>");
    /**
     * Only double-quoted attribute values match; single-quoted ones are not read.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:-]+)\\s*=\\s*\"([^\"]*)\"");

    /** A width x height bitmap with the SVG scaled into it; empty when svg is null. */
    public static Bitmap e(int width, int height, String svg) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (svg == null) {
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Matcher element = ELEMENT.matcher(svg);
        while (element.find()) {
            java.util.HashMap<String, String> attrs = new java.util.HashMap<>();
            Matcher attribute = ATTRIBUTE.matcher(element.group(2));
            while (attribute.find()) {
                attrs.put(attribute.group(1), attribute.group(2));
            }
            String name = element.group(1);
            if ("svg".equals(name)) {
                // A viewBox such as "0 0 24 24" splits on spaces or commas into min x, min y,
                // width and height.
                String[] box = attrs.containsKey("viewBox") ? attrs.get("viewBox").trim().split("[\\s,]+") : null;
                float boxWidth = box != null ? number(box[2]) : number(attrs.get("width"));
                float boxHeight = box != null ? number(box[3]) : number(attrs.get("height"));
                if (box != null) {
                    // The translation runs before the scaling, so it is in pixels: viewBox "10 0
                    // 20 20" on a 40-pixel-wide bitmap shifts left by 20.
                    canvas.translate(-number(box[0]) * width / boxWidth, -number(box[1]) * height / boxHeight);
                }
                if (boxWidth > 0 && boxHeight > 0) {
                    canvas.scale(width / boxWidth, height / boxHeight);
                }
                continue;
            }
            String fill = attrs.get("fill");
            if ("none".equals(fill)) {
                continue;
            }
            // With no fill the shape is black, as SVG's default fill is.
            paint.setColor(fill != null ? Color.parseColor(fill) : Color.BLACK);
            if (attrs.containsKey("fill-opacity")) {
                // Set after setColor, which replaces the alpha with the colour's own; fill-opacity
                // 0.5 gives 127.
                paint.setAlpha((int) (255 * number(attrs.get("fill-opacity"))));
            }
            if ("rect".equals(name)) {
                float x = number(attrs.get("x"));
                float y = number(attrs.get("y"));
                float rx = number(attrs.get("rx"));
                // A missing ry takes rx, so rx alone gives circular corners.
                float radiusY = attrs.containsKey("ry") ? number(attrs.get("ry")) : rx;
                RectF rect = new RectF(x, y, x + number(attrs.get("width")), y + number(attrs.get("height")));
                canvas.drawRoundRect(rect, rx, radiusY, paint);
            } else if ("circle".equals(name)) {
                canvas.drawCircle(number(attrs.get("cx")), number(attrs.get("cy")), number(attrs.get("r")), paint);
            } else if (attrs.containsKey("d")) {
                Path path = androidx.core.graphics.PathParser.createPathFromPathData(attrs.get("d"));
                if (path != null) {
                    canvas.drawPath(path, paint);
                }
            }
        }
        return bitmap;
    }

    private static float number(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        // A trailing unit such as px or % is stripped, so "24px" and "24%" both read as 24; any
        // other text makes parseFloat throw out of e.
        return Float.parseFloat(value.replaceAll("[a-z%]+$", ""));
    }
}
