package org.telegram.messenger.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.TextureView;
import android.widget.FrameLayout;

import org.telegram.messenger.ApplicationLoader;

/**
 * The camera preview: a texture the camera draws into; front chooses the front camera. The camera is
 * a device that is not rebuilt: the frames are the picture of the CameraController stand-in.
 */
public class CameraView extends FrameLayout {
    public final boolean front;
    private final TextureView textureView;

    public CameraView(Context context, boolean front) {
        super(context);
        this.front = front;
        textureView = new TextureView(context) {
            /** The camera's current frame, centred in the bitmap at the largest size that fits. */
            @Override
            public android.graphics.Bitmap getBitmap(android.graphics.Bitmap bitmap) {
                android.graphics.Bitmap frame = CameraController.getInstance().frame;
                bitmap.eraseColor(0xff000000);
                if (frame != null) {
                    float scale = Math.min((float) bitmap.getWidth() / frame.getWidth(), (float) bitmap.getHeight() / frame.getHeight());
                    float left = (bitmap.getWidth() - frame.getWidth() * scale) / 2;
                    float top = (bitmap.getHeight() - frame.getHeight() * scale) / 2;
                    new android.graphics.Canvas(bitmap).drawBitmap(frame, null,
                            new android.graphics.RectF(left, top, left + frame.getWidth() * scale, top + frame.getHeight() * scale), null);
                }
                return bitmap;
            }
        };
        addView(textureView);
    }

    /** Once shown with the camera ready, the preview has frames: the delegate is told. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (delegate != null && CameraController.getInstance().initialized) {
            delegate.onCameraInit();
        }
    }

    /** The preview surface once it is available, and the camera it shows. */
    public android.graphics.SurfaceTexture surfaceTexture;
    public int cameraIndex;

    /** Takes the preview surface that became available for the camera at index. */
    public static void l(CameraView view, android.graphics.SurfaceTexture texture, int index) {
        view.surfaceTexture = texture;
        view.cameraIndex = index;
    }

    /** Told once the camera shows its first frames in the view. */
    public interface CameraViewDelegate {
        void onCameraInit();
    }

    public CameraViewDelegate delegate;
    /** Whether the preview takes the camera's largest size, and whether it is tuned for reading codes. */
    public boolean useMaxPreview;
    public boolean optimizeForBarcode;

    public void setDelegate(CameraViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setUseMaxPreview(boolean useMaxPreview) {
        this.useMaxPreview = useMaxPreview;
    }

    public void setOptimizeForBarcode(boolean optimizeForBarcode) {
        this.optimizeForBarcode = optimizeForBarcode;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    /** Whether the app may use the camera. */
    public static boolean isCameraAllowed() {
        Context context = ApplicationLoader.applicationContext;
        return context != null && context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
