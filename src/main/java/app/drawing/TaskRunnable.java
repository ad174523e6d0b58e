/*
 * Runs one of four actions on a HostFragment, chosen by taskId. 0 stops it and notifies its
 * delegate; 1 frees the detector and frame bitmap and quits its handler thread; 2 builds the
 * detector and reader. Any other id adds a camera view tuned for barcodes.
 */
package app.drawing;

import android.graphics.Bitmap;

import com.google.android.gms.internal.vision.t2_2;
import com.google.android.gms.internal.vision.x1_2;

import org.telegram.messenger.AppContext;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.camera.CameraController;
import org.telegram.messenger.camera.CameraView;

import app.dispatch.CacheHolder;
import app.tasks3.TargetWrapper;
import r8.DetectorWrapper;
import w7.LayoutParamsFactory;

public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final HostFragment target;

    public TaskRunnable(HostFragment target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0 -> {
                HostFragment target = this.target;
                target.stop();
                // The delegate is told only after stop() has returned.
                target.delegate.onStopped(target);
            }
            case 1 -> {
                HostFragment target = this.target;
                DetectorWrapper detector = target.detector;
                if (detector != null) {
                    // Each resource is nulled after release, so running this case again skips it
                    // instead of releasing or recycling twice.
                    detector.release();
                    target.detector = null;
                }
                Bitmap bitmap = target.frameBitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                    target.frameBitmap = null;
                }
                // quitSafely lets messages already due on the thread finish before its looper
                // exits.
                target.handlerThread.quitSafely();
            }
            case 2 -> {
                HostFragment target = this.target;
                try {
                    x1_2 options = new x1_2();
                    options.a = 256;
                    target.detector = new DetectorWrapper(new t2_2(AppContext.applicationContext, options));
                } catch (Throwable th) {
                    FileLog.error(th);
                }
                target.reader = new TargetWrapper(25);
            }
            default -> {
                HostFragment target = this.target;
                // Nothing happens if the fragment is destroyed, dismissed or already holds a
                // camera view, so repeated runs never add a second view. Without camera permission
                // it also does nothing.
                if (!(target.destroyed || target.dismissed || target.cameraView != null)) {
                    if (CameraView.isCameraAllowed()) {
                        CameraController.getInstance().initCamera(null);
                        CameraView cameraView = new CameraView(target.getContext(), false);
                        cameraView.setUseMaxPreview(true);
                        cameraView.setOptimizeForBarcode(true);
                        // The view starts at alpha 0, so it stays invisible until its alpha is
                        // raised.
                        cameraView.setAlpha(0.0f);
                        cameraView.setDelegate(new CacheHolder(8, target, cameraView));
                        target.cameraView = cameraView;
                        // Index 0 places the camera view beneath the fragment's existing children.
                        target.addView(cameraView, 0, LayoutParamsFactory.create(-1.0f, -1));
                    }
                }
            }
        }
    }
}
