/*
 * A Runnable whose work depends on kind. Kind 0 is one step of a repeating scan: it copies the
 * camera preview into a reused bitmap no larger than 720 pixels on a side and runs the code
 * detector. It keeps the first code whose text starts with the scanner's prefix and posts it to
 * the UI thread only when it differs from the last result. While the scanner is not paused, the
 * step then reposts the scanner's stored task on the background queue after the scanner's delay.
 * Any other kind passes a null result to the holder's listener.
 */
package app.tasks3;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.TextureView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import frame.FrameMetadata;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.camera.CameraView;
import org.telegram.ui.Components.FrameInput;
import vision.CodeDetector;
import vision.DetectedCode;

public final class QrScanTask implements Runnable {
    /**
     * The scanner whose detector, camera, frame bitmap and last result this task reads and
     * updates.
     */
    public final QrScanner holder;
    /**
     * Picks the branch in run: 0 scans one frame, and any other value reports null.
     */
    public final int kind;

    public QrScanTask(QrScanner holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind){
            case 0: {
                        QrScanner scanner = this.holder;

                        // Without a detector or a camera view nothing is done and the task is not
                        // posted again, so the scan loop stops here.
                        if (((AtomicReference)scanner.detectorRef).get() != null && (CameraView)scanner.cameraView != null) {
                            // A paused scanner neither scans nor reposts the task.
                            if (!((AtomicBoolean)scanner.paused).get()) {
                                TextureView textureView;
                                if ((textureView = ((CameraView)scanner.cameraView).getTextureView()) != null) {
                                    // Downscale only if one of the dimensions is larger than 720.
                                    int width = textureView.getWidth(), height = textureView.getHeight();
                                    // Both sides are scaled by the same factor so the larger side
                                    // becomes 720; e.g. 1080 by 1920 gives a factor of 0.375 and a
                                    // 405 by 720 frame.
                                    if (width > 720 || height > 720) {
                                        float scaleFactorX = 720f / width;
                                        float scaleFactorY = 720f / height;
                                        float scaleFactor = Math.min(scaleFactorX, scaleFactorY);
                                        width *= scaleFactor;
                                        height *= scaleFactor;
                                    }

                                    // Guards against zero sizes, such as a view that has not been
                                    // laid out yet, because createBitmap rejects a zero width or
                                    // height.
                                    width = Math.max(1, width);
                                    height = Math.max(1, height);
                                    // The bitmap is kept across runs and reallocated only when the
                                    // target size changes.
                                    if (scanner.frame == null || width != ((Bitmap)scanner.frame).getWidth() || height != ((Bitmap)scanner.frame).getHeight()) {
                                        scanner.frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                    }
                                    // Copies the preview into the existing bitmap, scaled to that
                                    // bitmap's size.
                                    textureView.getBitmap((Bitmap)scanner.frame);
                                    CodeDetector reader;
                                    QrResult result = null;

                                    if (scanner.frame != null && (reader = (CodeDetector)((AtomicReference)scanner.detectorRef).get()) != null) {
                                        // When the engine is not ready, result stays null and is
                                        // compared below as if no code was found.
                                        if (reader.engine.isReady()) {
                                            Bitmap frameBitmap = (Bitmap) scanner.frame;
                                            FrameInput imageOpt = new FrameInput(11);

                                            imageOpt.bitmap = frameBitmap;
                                            // The frame's pixel size is written into the input's
                                            // metadata alongside the bitmap.
                                            FrameMetadata metadata = (FrameMetadata) imageOpt.metadata;
                                            metadata.width = frameBitmap.getWidth();
                                            metadata.height = frameBitmap.getHeight();

                                            SparseArray barcodes = reader.detect(imageOpt);

                                            for (int i = 0; i < barcodes.size(); i++) {
                                                DetectedCode barcode = (DetectedCode) barcodes.valueAt(i);
                                                String qrCodeResult = barcode.text;
                                                Point[] location = barcode.corners;
                                                if (qrCodeResult != null) {
                                                    qrCodeResult = qrCodeResult.trim();

                                                    if (qrCodeResult.startsWith(scanner.prefix) || qrCodeResult.startsWith("https://" + scanner.prefix) || qrCodeResult.startsWith("http://" + scanner.prefix)) {
                                                        // barcode found
                                                        PointF[] points = new PointF[location.length];
                                                        // Corners are divided by the frame size so they fall
                                                        // in 0 to 1; e.g. a corner at 202,360 in a 405 by
                                                        // 720 frame becomes 0.4988,0.5.
                                                        for (int j = 0; j < points.length; j++){
                                                            points[j] = new PointF((float) location[j].x / width, (float) location[j].y / height);
                                                        }

                                                        result = new QrResult(qrCodeResult, points);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    boolean equal;
                                    QrResult oldResult = (QrResult) scanner.lastResult;
                                    // Results match when both are null, or when their texts are
                                    // equal and every corner differs by at most 0.001 on each
                                    // axis; corner arrays of different lengths never match.
                                    if ((oldResult != null) == (result != null)) {
                                        if (result != null && oldResult != null) {
                                            PointF[] pointsOld = result.points;
                                            PointF[] pointsNew = oldResult.points;
                                            if (TextUtils.equals(result.text, oldResult.text)) {
                                                if (pointsOld == pointsNew) {
                                                    equal = true;
                                                } else if (pointsOld.length == pointsNew.length) {
                                                    equal = true;
                                                    for (int i = 0; i < pointsOld.length; ++i) {
                                                        if (Math.abs(pointsOld[i].x - pointsNew[i].x) > 0.001f || Math.abs(pointsOld[i].y - pointsNew[i].y) > 0.001f) {
                                                            equal = false;
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    equal = false;
                                                }
                                            } else{
                                                equal = false;
                                            }
                                        } else equal = true;
                                    } else {
                                        equal = false;
                                    }
                                    // Only changes are posted, so a code held steady in view is
                                    // reported once, and its disappearance is reported as null.
                                    if (!equal) {
                                        scanner.lastResult = result;
                                        // The result goes to the UI thread because this step runs
                                        // on the background queue.
                                        AndroidUtilities.runOnUiThread(new ActionTask(0, scanner, result));
                                    }
                                }
                                // Pause is checked again after the scan, so a pause set in the
                                // meantime stops the loop.
                                if (!((AtomicBoolean)scanner.paused).get()) {
                                    // Any pending post of the task is cancelled before reposting,
                                    // so repeated runs do not stack duplicate posts.
                                    Utilities.backgroundQueue.cancelRunnable((QrScanTask)scanner.task);
                                    Utilities.backgroundQueue.postRunnable((QrScanTask)scanner.task, scanner.getDelay());
                                }
                            }
                        }
                        return;
                    }
            // Every kind other than 0 tells the listener that no code was found.
            default:{
                ((ResultListener)this.holder.listener).onResult(null);

                return;
            }
        }
    }
}
