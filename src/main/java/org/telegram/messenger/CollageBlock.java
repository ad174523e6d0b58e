/*
 * The constructor binds one ImageReceiver per collage item and records each item's aspect ratio.
 * It passes the ratios to computeBlockLayouts, and place turns the resulting grid cells into pixel
 * rectangles. images.get(i), items[i] and the item arrays share one index, and onDraw walks them
 * together. mediaBoxHeight reports the summed row heights that place computed.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

/**
 * Photos and videos side by side in a grid (MessageLayoutParams.computeBlockLayouts): grid units
 * are 1000 to the block's width, and a row's height unit is 814 of them.
 */
public class CollageBlock extends PhotoBlock {
    public final TL_iv.pageBlockCollage collage;
    public final CollageItem[] items;
    private float[] itemX;
    private float[] itemY;
    private float[] itemW;
    private float[] itemH;
    private int gridHeight;

    public CollageBlock(MessageLayoutParams params, Rect padding, int maxWidth, TL_iv.pageBlockCollage collage, boolean first) {
        super(params, padding, maxWidth, collage, first, null, false);
        this.collage = collage;
        final float[] ratios = new float[collage.items.size()];
        for (int i = 0; i < ratios.length; i++) {
            final ImageReceiver receiver = new ImageReceiver();
            receiver.setRoundRadius(AndroidUtilities.dp(4));
            final TLRPC.PhotoSize size = bindImage(receiver, sizesOf(params, collage.items.get(i)));
            // A missing size or zero height counts as ratio 1, a square.
            ratios[i] = size != null && size.h > 0 ? size.w / (float) size.h : 1f;
            images.add(receiver);
        }
        items = MessageLayoutParams.computeBlockLayouts(ratios);
        place();
    }

    /** The sizes of a grid item's image: a photo's sizes, a video's thumbnails. */
    public static ArrayList<TLRPC.PhotoSize> sizesOf(MessageLayoutParams params, TL_iv.PageBlock item) {
        if (item instanceof TL_iv.pageBlockPhoto) {
            final TLRPC.Photo photo = params.findPhoto(((TL_iv.pageBlockPhoto) item).photo_id);
            return photo != null ? photo.sizes : null;
        }
        if (item instanceof TL_iv.pageBlockVideo) {
            final TLRPC.Document document = params.findDocument(((TL_iv.pageBlockVideo) item).video_id);
            return document != null ? document.thumbs : null;
        }
        return null;
    }

    private void place() {
        final int count = items.length;
        itemX = new float[count];
        itemY = new float[count];
        itemW = new float[count];
        itemH = new float[count];
        // Pixels per grid unit; e.g. a 500 px box gives 0.5.
        final float unit = mediaBoxWidth() / 1000f;
        int rows = 0;
        for (CollageItem item : items) {
            rows = Math.max(rows, item.maxY + 1);
        }
        final float[] rowHeight = new float[rows];
        for (CollageItem item : items) {
            // Items within one row set that row's height, the tallest winning: height h gives h *
            // 814 * unit px.
            if (item.minY == item.maxY) {
                rowHeight[item.minY] = Math.max(rowHeight[item.minY], item.height * 814 * unit);
            }
        }
        for (CollageItem item : items) {
            // Items spanning rows fill only rows that no single-row item sized, splitting their
            // height evenly; e.g. 600 px over two rows gives 300 each.
            if (item.minY != item.maxY) {
                final float share = item.height * 814 * unit / (item.maxY - item.minY + 1);
                for (int r = item.minY; r <= item.maxY; r++) {
                    if (rowHeight[r] == 0) {
                        rowHeight[r] = share;
                    }
                }
            }
        }
        // rowTop holds running sums, so rowTop[r] is row r's top and rowTop[rows] is the total
        // height.
        final float[] rowTop = new float[rows + 1];
        for (int r = 0; r < rows; r++) {
            rowTop[r + 1] = rowTop[r] + rowHeight[r];
        }
        final float spacing = AndroidUtilities.dp(2);
        for (int i = 0; i < count; i++) {
            final CollageItem item = items[i];
            float x = 0;
            for (int j = 0; j < count; j++) {
                final CollageItem other = items[j];
                // x sums the widths of items further left whose rows overlap this one; an item
                // with bit 2 of position adds its padRight.
                if (j != i && other.minX < item.minX && other.minY <= item.maxY && other.maxY >= item.minY) {
                    x += (other.width + ((other.position & 2) != 0 ? other.padRight : 0)) * unit;
                }
            }
            itemX[i] = x;
            itemY[i] = rowTop[item.minY];
            // Trimming 2 dp from width and height leaves the gap at each cell's right and bottom
            // edges.
            itemW[i] = (item.width + ((item.position & 2) != 0 ? item.padRight : 0)) * unit - spacing;
            itemH[i] = rowTop[item.maxY + 1] - rowTop[item.minY] - spacing;
        }
        // The total is truncated to whole pixels.
        gridHeight = (int) rowTop[rows];
    }

    @Override
    public int mediaBoxHeight() {
        return gridHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Any block but the first is pushed 6 dp down.
        final float top = AndroidUtilities.dp(first ? 0 : 6);
        for (int i = 0; i < items.length; i++) {
            drawMedia(canvas, images.get(i), itemX[i], top + itemY[i], itemW[i], itemH[i], false);
        }
    }
}
