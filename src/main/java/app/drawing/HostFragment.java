package app.drawing;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.tasks3.QrScanner;
import app.tasks3.TargetWrapper;
import r8.DetectorWrapper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.camera.CameraView;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.Easing;

/**
 * The QR scanner overlay: it grows from a card's place to the full screen, runs the camera and the
 * QR detector on its own thread, and offers a button to pick a picture from the gallery instead.
 * Closing it shrinks it back and tells the delegate, which takes it away.
 */
public class HostFragment extends FrameLayout {
    /** The easing of the overlay's open and close. */
    public static final Easing defaultEasing = new Easing(0.2, 0, 0, 1);

    /** Told when the overlay has closed. */
    public interface Delegate {
        void onStopped(HostFragment overlay);
    }

    public final Delegate delegate;
    /** Where the overlay grows from, and the place it grows to before filling the screen. */
    public final RectF fromRect = new RectF();
    public final RectF toRect = new RectF();
    /** The detector, its QR reader, and the last frame, made and dropped on the scanner thread. */
    public DetectorWrapper detector;
    public TargetWrapper reader;
    public Bitmap frameBitmap;
    public final HandlerThread handlerThread = new HandlerThread("QrScanner");
    public final Handler handler;
    public CameraView cameraView;
    /** Reads the camera's frames, once the camera shows them. */
    public volatile QrScanner scanner;
    public boolean destroyed;
    public boolean dismissed;
    /** The open or close animation that runs, or null. */
    public Animator activeAnimator;
    public float progress;
    public final TextView galleryButton;

    public HostFragment(Activity activity, RectF from, RectF to, Delegate delegate) {
        super(activity);
        this.delegate = delegate;
        fromRect.set(from);
        toRect.set(to);
        setBackgroundColor(0xff000000);
        galleryButton = new TextView(activity);
        galleryButton.setTextColor(0xffffffff);
        galleryButton.setTextSize(15);
        galleryButton.setBackgroundColor(0x66ffffff);
        int pad = AndroidUtilities.dp(16);
        galleryButton.setPadding(pad, pad / 2, pad, pad / 2);
        addView(galleryButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        handler.post(new TaskRunnable(this, 2));
        AndroidUtilities.runOnUIThread(new TaskRunnable(this, 3));
        animateTo(true, null);
    }

    /** Opens the scanner over the fragment's screen; when it has closed, done runs. */
    public static HostFragment present(BaseFragment fragment, int mode, Runnable done) {
        Activity activity = fragment.getParentActivity();
        View root = activity == null ? null : activity.findViewById(android.R.id.content);
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup container = (ViewGroup) root;
        RectF center = new RectF(container.getWidth() / 2f - AndroidUtilities.dp(20), container.getHeight() / 2f - AndroidUtilities.dp(20),
                container.getWidth() / 2f + AndroidUtilities.dp(20), container.getHeight() / 2f + AndroidUtilities.dp(20));
        HostFragment overlay = new HostFragment(activity, center, center, closed -> {
            container.removeView(closed);
            if (done != null) {
                done.run();
            }
        });
        container.addView(overlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return overlay;
    }

    public void setButtonLabel(CharSequence label) {
        galleryButton.setText(label);
    }

    public void setOnGallery(Runnable onGallery) {
        galleryButton.setOnClickListener(v -> onGallery.run());
    }

    /** Grows the overlay open (or shrinks it shut); then runs after the animation ends. */
    public void animateTo(boolean open, Runnable then) {
        if (activeAnimator != null) {
            activeAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(progress, open ? 1f : 0f);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            applyProgress();
        });
        animator.addListener(new AnimationEndListener(this, then == null ? () -> { } : then));
        animator.setInterpolator(defaultEasing);
        animator.setDuration(320);
        activeAnimator = animator;
        animator.start();
    }

    private void applyProgress() {
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            float left = AndroidUtilities.lerp(fromRect.left, 0, progress);
            float top = AndroidUtilities.lerp(fromRect.top, 0, progress);
            setPivotX(0);
            setPivotY(0);
            setTranslationX(left);
            setTranslationY(top);
            setScaleX(AndroidUtilities.lerp(Math.max(1f, fromRect.width()) / width, 1f, progress));
            setScaleY(AndroidUtilities.lerp(Math.max(1f, fromRect.height()) / height, 1f, progress));
        }
        setAlpha(progress);
    }

    /** Shuts the scanner: it shrinks back, stops, and the delegate takes it away. */
    public void close() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        animateTo(false, new TaskRunnable(this, 0));
    }

    /**
     * Reads the camera's frames for a QR code, once the detector is made on the scanner thread: the
     * first code seen opens its link, and the overlay closes.
     */
    public void startScanner(CameraView view) {
        handler.post(() -> {
            if (detector == null || destroyed) {
                return;
            }
            QrScanner started = new QrScanner("", result -> {
                if (result != null && !dismissed) {
                    ((AtomicBoolean) scanner.paused).set(true);
                    browser.BrowserLauncher.open(getContext(), result.text);
                    close();
                }
            }, 200);
            ((AtomicReference) started.detectorRef).set(detector.detector);
            started.start(view);
            scanner = started;
            Utilities.backgroundQueue.postRunnable((Runnable) started.task);
        });
    }

    /** The camera stops; the overlay stays until the delegate removes it. */
    public void stop() {
        if (scanner != null) {
            ((AtomicBoolean) scanner.paused).set(true);
        }
        if (cameraView != null) {
            removeView(cameraView);
            cameraView = null;
        }
    }

    /** Lets go of the camera, the detector and the scanner thread. */
    public void release() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        stop();
        handler.post(new TaskRunnable(this, 1));
    }
}
