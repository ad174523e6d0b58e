/*
 * Draws a styled QR code into a square bitmap using the ZXing Encoder. renderBitmap encodes the
 * contents and sizes the image from the module count plus a 16-pixel border. It then draws the
 * three finder patterns as rounded rings, each dark module as a rounded cell, and finally a logo
 * in a square hole in the centre. isDark reads the encoded matrix but reports light inside the
 * hole and the finder areas, so the module loop leaves those regions to the other steps. matrix,
 * dimension, holeOffset and holeSize are state that renderBitmap sets and isDark reads. A second
 * constructor makes the object a holder for sync-plan results.
 */
package app.tasks4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import app.websocket.DecodeException;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import org.telegram.messenger.e0_2;
import org.telegram.messenger.ry;
import org.zenlygram.android.R;

public final class QrRenderer {
    public final Object cornerRadii;
    public Object logo;
    public Object matrix;
    public int holeOffset;
    public int holeSize;
    public int dimension;
    public int logoSize;

    // Sync-plan role (TaskSyncHelper.computeSyncPlan): the batch to queue, the keys to resend, the
    // per-item ImportStatus list and the counts.
    public Object batch;
    public Object resendIds;
    public Object statuses;
    public int listCount;
    public int taskCount;
    public int skippedCount;
    public int resendCount;

    public QrRenderer() {
        this.cornerRadii = new float[8];
    }

    public Bitmap renderBitmap(String contents, int width, int height, HashMap hints, Bitmap bitmapPool, float cornersRadius, int bootstrapBgColor,
                               int bootstrapQrColor) throws DecodeException {
        int quietZone;
        float[] radii = (float[]) this.cornerRadii;

        // A width or height of zero is accepted; the two values only set a minimum, and the matrix
        // size overrides it.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + "x" + height);
        }
        EncodeHintType errorCorrectionHint = EncodeHintType.ERROR_CORRECTION;
        // When the hints leave them out, error correction defaults to level L and the quiet zone
        // to 4 modules. Hint values are parsed from their string form, so a malformed value throws
        // an unchecked exception.
        ErrorCorrectionLevel correctionLevel = hints.containsKey(errorCorrectionHint)
                ? ErrorCorrectionLevel.valueOf(hints.get(errorCorrectionHint).toString()) : ErrorCorrectionLevel.L;
        EncodeHintType marginHint = EncodeHintType.MARGIN;
        if (hints.containsKey(marginHint)) {
            quietZone = Integer.parseInt(hints.get(marginHint).toString());
        } else {
            quietZone = 4;
        }
        ByteMatrix bMatrix;
        // ZXing encoding failures are rethrown as DecodeException with the same message.
        try {
            bMatrix = Encoder.encode(contents, correctionLevel, hints).getMatrix();
        } catch (WriterException e) {
            throw new DecodeException(e.getMessage(), e);
        }
        this.matrix = bMatrix;
        if (bMatrix == null) {
            throw new IllegalStateException();
        }
        int matrixWidth = bMatrix.getWidth();
        int matrixHeight = bMatrix.getHeight();
        int x = 0;
        // Counts the run of dark modules along the top row, which is the width of the top-left
        // finder pattern (7 in a standard QR code). While counting, dimension equals x, so
        // isDark's finder exclusion does not hide the cell being tested.
        while (x < matrixWidth && isDark(x, 0)) {
            this.dimension++;
            x++;
        }
        int outputWidth = Math.max(width, matrixWidth + (quietZone * 2));
        int outputHeight = Math.max(height, matrixHeight + (quietZone * 2));
        // multiple is the whole-pixel size of one module: the requested size, or the matrix plus
        // the quiet zone if that is larger, divided by the matrix plus the quiet zone. For
        // example, width 500, a 25-module matrix and margin 4 give 500/33 = 15.
        int multiple = Math.min(outputWidth / (matrixWidth + (quietZone * 2)), outputHeight / (matrixHeight + (quietZone * 2)));
        // The quiet zone only affects the scale. The image is the modules plus a fixed 16-pixel
        // border on each side, made square from the width alone, e.g. 15*25+32 = 407 pixels.
        int imageSize = (multiple * matrixWidth) + 32;
        // The passed bitmap is reused, and drawn over in place, only when its width already equals
        // imageSize.
        Bitmap result = bitmapPool == null || imageSize != bitmapPool.getWidth() ?
                Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888) : bitmapPool;
        Canvas canvas = new Canvas(result);
        canvas.drawColor(bootstrapBgColor);
        Paint paint = new Paint(1);
        paint.setColor(bootstrapQrColor);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(radii);
        // The hole is about 1/4.65 of the matrix width in modules, bumped to the same parity as
        // the width so it sits centred on whole modules. For width 25, round(25/4.65) = 5, which
        // is already odd like 25, so holeOffset is (25-5)/2 = 10.
        this.holeSize = Math.round(((multiple * matrixWidth) / 4.65f) / multiple);
        if (this.holeSize % 2 != matrixWidth % 2) {
            this.holeSize++;
        }
        this.holeOffset = (matrixWidth - this.holeSize) / 2;
        // The logo is 24 pixels smaller than the hole, 12 on each side. With multiple 15 the logo
        // is 5*15-24 = 51 pixels and sits at (407-51)/2 = 178, which is the hole's pixel start
        // 16+10*15 = 166 plus 12.
        this.logoSize = (this.holeSize * multiple) - 24;
        int logoOffset = (imageSize - this.logoSize) / 2;
        paint.setColor(bootstrapQrColor);
        float finderSize = this.dimension;
        float size = imageSize;
        boolean emptyBg = Color.alpha(bootstrapBgColor) == 0;
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(radii);
        Path cornersPath = new Path();
        RectF rect = new RectF();
        // Corners 0, 1 and 2 are the top-left, top-right and bottom-left finders, each placed 16
        // pixels in from its edges. Each is drawn as an outer rounded square, with its inside
        // cleared to a ring and a rounded centre block added.
        for (int corner = 0; corner < 3; corner++) {
            float x1;
            float y1;
            if (corner == 0) {
                x1 = 16;
                y1 = 16;
            } else if (corner == 1) {
                y1 = 16;
                x1 = (size - (finderSize * multiple)) - y1;
            } else {
                x1 = 16;
                y1 = (size - (finderSize * multiple)) - x1;
            }
            // With a transparent background the ring's inside cannot be painted over, so the inner
            // rounded rectangle is clipped out before the outer square is drawn, and the clip is
            // restored afterwards.
            if (emptyBg) {
                float x2 = x1 + (multiple * (finderSize - 1.0f));
                float y2 = y1 + (multiple * (finderSize - 1.0f));
                rect.set(x1 + multiple, y1 + multiple, x2, y2);
                float cornerRadius = (((finderSize * multiple) / 4.0f) * cornersRadius);
                cornersPath.reset();
                cornersPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
                cornersPath.close();
                canvas.save();
                canvas.clipPath(cornersPath, Region.Op.DIFFERENCE);
            }
            // The outer radius is a third of the finder's pixel size times cornersRadius; for
            // example 7*15/3 = 35 at cornersRadius 1.
            float borderRadius = (finderSize * multiple) / 3.0f;
            Arrays.fill(radii, borderRadius * cornersRadius);
            gradientDrawable.setColor(bootstrapQrColor);
            gradientDrawable.setBounds((int) x1, (int) y1, (int) (x1 + (finderSize * multiple)), (int) (y1 + (finderSize * multiple)));
            gradientDrawable.draw(canvas);
            float innerX = x1 + multiple;
            float innerY = y1 + multiple;
            float x3 = x1 + (multiple * (finderSize - 1.0f));
            float y3 = y1 + (multiple * (finderSize - 1.0f));
            canvas.drawRect(innerX, innerY, x3, y3, paint);
            if (emptyBg) {
                canvas.restore();
            }
            // With a visible background, the inside is repainted in the background colour as a
            // rounded rectangle one module in, which leaves a ring one module wide.
            if (!emptyBg) {
                float borderRadi = ((finderSize * multiple) / 4.0f);
                Arrays.fill(radii, borderRadi * cornersRadius);
                gradientDrawable.setColor(bootstrapBgColor);
                gradientDrawable.setBounds((int) innerX, (int) innerY, (int) x3, (int) y3);
                gradientDrawable.draw(canvas);
            }
            // The centre block starts two modules in and spans finderSize-4 modules, which is
            // three for a 7-module finder.
            float x4 = x1 + (multiple * 2.0f);
            float y4 = y1 + (multiple * 2.0f);
            float x5 = x1 + (multiple * (finderSize - 2.0f));
            float y5 = y1 + (multiple * (finderSize - 2.0f));
            float borderRadi2 = (((finderSize - 2.0f) * multiple) / 4.0f);
            Arrays.fill(radii, borderRadi2 * cornersRadius);
            gradientDrawable.setColor(bootstrapQrColor);
            gradientDrawable.setBounds((int) x4, (int) y4, (int) x5, (int) y5);
            gradientDrawable.draw(canvas);
        }
        int startX = 16;
        int startY = 16;
        boolean clearBg = Color.alpha(bootstrapBgColor) == 0;
        // Module corners use half a module times cornersRadius, so at cornersRadius 1 an isolated
        // module is drawn as a circle.
        float borderRadi3 = (multiple / 2.0f) * cornersRadius;
        int y2 = 0;
        int cellY = startY;
        while (y2 < matrixHeight) {
            int x2 = 0;
            int cellX = startX;
            while (x2 < matrixWidth) {
                if (isDark(x2, y2)) {
                    // radii holds x,y pairs in GradientDrawable order: 0-1 top-left, 2-3
                    // top-right, 4-5 bottom-right, 6-7 bottom-left. A corner stays round only when
                    // neither of the two modules touching it is dark.
                    Arrays.fill(radii, borderRadi3);
                    if (isDark(x2, y2 - 1)) {
                        radii[0] = 0.0f;
                        radii[1] = 0.0f;
                        radii[2] = 0.0f;
                        radii[3] = 0.0f;
                    }
                    if (isDark(x2, y2 + 1)) {
                        radii[4] = 0.0f;
                        radii[5] = 0.0f;
                        radii[6] = 0.0f;
                        radii[7] = 0.0f;
                    }
                    if (isDark(x2 - 1, y2)) {
                        radii[0] = 0.0f;
                        radii[1] = 0.0f;
                        radii[6] = 0.0f;
                        radii[7] = 0.0f;
                    }
                    if (isDark(x2 + 1, y2)) {
                        radii[2] = 0.0f;
                        radii[3] = 0.0f;
                        radii[4] = 0.0f;
                        radii[5] = 0.0f;
                    }
                    gradientDrawable.setColor(bootstrapQrColor);
                    gradientDrawable.setBounds(cellX, cellY, cellX + multiple, cellY + multiple);
                    gradientDrawable.draw(canvas);
                } else {
                    // A light module whose corner is enclosed by three dark modules gets an inward
                    // fillet. The cell is filled in the code colour, then a background-coloured
                    // cell rounded only at those corners is drawn over it. This is skipped when
                    // the background is transparent.
                    Arrays.fill(radii, 0.0f);
                    boolean topLeftDark = isDark(x2 - 1, y2 - 1)
                            && isDark(x2 - 1, y2)
                            && isDark(x2, y2 - 1);
                    if (topLeftDark) {
                        radii[0] = borderRadi3;
                        radii[1] = borderRadi3;
                    }
                    boolean topRightDark = isDark(x2 + 1, y2 - 1)
                            && isDark(x2 + 1, y2)
                            && isDark(x2, y2 - 1);
                    if (topRightDark) {
                        radii[2] = borderRadi3;
                        radii[3] = borderRadi3;
                    }
                    boolean bottomLeftDark = isDark(x2 - 1, y2 + 1)
                            && isDark(x2 - 1, y2)
                            && isDark(x2, y2 + 1);
                    if (bottomLeftDark) {
                        radii[6] = borderRadi3;
                        radii[7] = borderRadi3;
                    }
                    boolean bottomRightDark = isDark(x2 + 1, y2 + 1)
                            && isDark(x2 + 1, y2)
                            && isDark(x2, y2 + 1);
                    if (bottomRightDark) {
                        radii[4] = borderRadi3;
                        radii[5] = borderRadi3;
                    }
                    if (topLeftDark || bottomLeftDark || topRightDark || bottomRightDark) {
                        if (!clearBg) {
                            canvas.drawRect(cellX, cellY, cellX + multiple, cellY + multiple, paint);
                            gradientDrawable.setColor(bootstrapBgColor);
                            gradientDrawable.setBounds(cellX, cellY, cellX + multiple, cellY + multiple);
                            gradientDrawable.draw(canvas);
                        }
                    }
                }
                x2++;
                cellX += multiple;
            }
            y2++;
            cellY += multiple;
        }
        // Uses the logo drawable if one was assigned. Otherwise a logoSize-square bitmap is built
        // from a bundled raw resource, drawn, and recycled at once.
        Drawable d = (Drawable) this.logo;
        if (d != null) {
            d.setBounds(logoOffset, logoOffset, this.logoSize + logoOffset, this.logoSize + logoOffset);
            ((Drawable) this.logo).draw(canvas);
        } else {
            Bitmap logoBitmap = ry.e(this.logoSize, this.logoSize,
                    e0_2.w2(null, R.raw.qr_logo));
            canvas.drawBitmap(logoBitmap, logoOffset, logoOffset, null);
            logoBitmap.recycle();
        }
        // Detaches the canvas from the bitmap before the bitmap is returned.
        canvas.setBitmap(null);
        return result;
    }

    public boolean isDark(int x, int y) {
        // Modules inside the central hole read as light, as do the three finder areas (dimension
        // modules square at the top-left, top-right and bottom-left) and any coordinate outside
        // the matrix. Neighbour checks at -1 or at the width therefore return false.
        if (x < this.holeOffset
                || x >= this.holeOffset + this.holeSize
                || y < this.holeOffset
                || y >= this.holeOffset + this.holeSize) {

            if ((x >= this.dimension && x < ((ByteMatrix) this.matrix).getWidth() - this.dimension)
                    || y >= this.dimension) {

                if (x < this.dimension && y >= ((ByteMatrix) this.matrix).getHeight() - this.dimension) {
                    return false;
                } else if (x < 0 || y < 0) {
                    return false;
                } else {
                    ByteMatrix mBMatrix = (ByteMatrix) this.matrix;
                    if (x >= mBMatrix.getWidth() || y >= mBMatrix.getHeight()) {
                        return false;
                    }
                    return mBMatrix.get(x, y) == 1;
                }
            }
        }
        return false;
    }

    /**
     * Fills only the sync-plan fields; the drawing fields keep their defaults apart from the
     * corner array. The four int arguments go to listCount, taskCount, skippedCount and
     * resendCount, in that order.
     */
    public QrRenderer(SyncBatch source, ArrayList first, ArrayList second, int holeSize, int holeOffset, int dimension, int logoSize) {
        this();
        this.batch = source;
        // Copies the lists into unmodifiable lists. The counts are taken as given rather than
        // derived.
        this.resendIds = Collections.unmodifiableList(new ArrayList<>(first));
        this.statuses = Collections.unmodifiableList(new ArrayList<>(second));
        this.listCount = holeSize;
        this.taskCount = holeOffset;
        this.skippedCount = dimension;
        this.resendCount = logoSize;
    }
}
