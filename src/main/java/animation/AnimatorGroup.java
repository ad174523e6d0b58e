/*
 * Keeps one of three unrelated sets of state in six shared untyped fields, and each method casts
 * them to the types of its own role. Built with no arguments, it is a group of view animators:
 * start2 applies the shared duration, interpolator and listener to every animator and starts it,
 * cancel stops them, and the ViewAnimationListener in owner reports the group's start and end.
 * Built with detector data, buildRequest turns those fields into a telemetry event. Built with an
 * outbox, onSuccess and onFailure hand the result to that outbox's executor.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import app.tasks4.DispatchTask;
import app.tasks4.TaskCallback;
import app.tasks4.ValueListener;
import app.tasks4.OutboxSync;
import app.tasks4.SyncFailure;
import app.tasks4.PositionCursor;

import app.media.ChoiceOption;
import app.media.ResourcesProvider;

import com.google.android.gms.internal.cast.w5_2;

import detector.ImageDetector;

import frames.FrameImage;

import geometry.BoxBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import widget.Options2;

import util.AccountHelper;

import viewcompat.Callback;
import viewcompat.ViewAnimator;

import data.RowBinder;

import cache.ColorFilterCache;

import telemetry.BoundingBox;
import telemetry.BoxInfo;
import telemetry.DetectionResult;
import telemetry.DetectorOptions;
import telemetry.EventFactory;
import telemetry.FrozenList;
import telemetry.FrozenListCursor;
import telemetry.ImageInfo;
import telemetry.InferenceEvent;
import telemetry.Mode;
import telemetry.OptionsInfo;
import telemetry.PasteableInputView;

public final class AnimatorGroup implements EventFactory, TaskCallback {
    /**
     * A negative value leaves each animator's own duration alone, because start2 applies it only
     * when it is >= 0. The no-arg constructor sets -1.
     */
    public long duration;
    /**
     * Holds a ViewAnimationListener for animations, a DetectionResult for buildRequest, or an
     * OutboxSync for the task callbacks.
     */
    public final Object owner;
    /**
     * cancel and start2 cast this to an ArrayList of ViewAnimator, so they work only on an
     * instance built by the no-arg constructor.
     */
    public final Object animators;
    public Object interpolator;
    /**
     * True from start2 until cancel runs or ViewAnimationListener sees every animator end. It
     * stops start2 and cancel from acting twice.
     */
    public boolean running;
    public Object listener;

    public AnimatorGroup(ImageDetector animators, long duration, DetectorOptions config, boolean running,
                         FrameImage info, DetectionResult meta) {
        this.animators = animators;
        this.duration = duration;
        this.interpolator = config;
        this.running = running;
        this.listener = info;
        this.owner = meta;
    }

    public void cancel() {
        if (!this.running) {
            return;
        }

        ArrayList<?> list = (ArrayList<?>) this.animators;

        for (Object obj : list) {
            ViewAnimator anim = (ViewAnimator) obj;
            anim.cancel();
        }

        this.running = false;
    }


    public void start2() {
        if (this.running) {
            return;
        }

        ArrayList<?> animators = (ArrayList<?>) this.animators;
        for (Object obj : animators) {
            ViewAnimator animator = (ViewAnimator) obj;

            long duration = this.duration;
            if (duration >= 0L) {
                animator.setDuration(duration);
            }

            // The interpolator is set on the view's ViewPropertyAnimator directly, and it is
            // skipped when viewRef yields no view.
            Interpolator interpolator = (Interpolator) this.interpolator;
            if (interpolator != null) {
                View view = (View) animator.viewRef.get();
                if (view != null) {
                    ViewPropertyAnimator anim = view.animate();
                    anim.setInterpolator(interpolator);
                }
            }

            // The shared ViewAnimationListener is attached, not the Callback itself, and only when
            // a Callback is set. It counts the per-animator events so that the Callback hears one
            // start and one end for the whole group.
            Callback listener = (Callback) this.listener;
            if (listener != null) {
                ViewAnimationListener l = (ViewAnimationListener) this.owner;
                animator.setListener(l);
            }

            View view = (View) animator.viewRef.get();
            if (view != null) {
                ViewPropertyAnimator anim = view.animate();
                anim.start();
            }
        }

        this.running = true;
    }

    /**
     * Wraps the result in a DispatchTask with code 3 and hands it to the outbox's executor.
     * onFailure does the same with code 4 and the SyncFailure, so the task can tell the two
     * outcomes apart.
     */
    @Override
    public void onSuccess(Object result) {
        OutboxSync owner = (OutboxSync) this.owner;
        DispatchTask rb = new DispatchTask(3, this, result);
        owner.executor.execute(rb);
    }


    @Override
    public void onFailure(SyncFailure error) {
        OutboxSync owner = (OutboxSync) this.owner;
        DispatchTask rb = new DispatchTask(4, this, error);
        owner.executor.execute(rb);
    }


    /**
     * Reads the fields in the detector role set by the first constructor. It gathers options,
     * image format and size, detector stats, labels and boxes into one header, which it wraps as a
     * TYPE_THIN InferenceEvent.
     */
    @Override
    public ColorFilterCache buildRequest() {
        ImageDetector pipeline = (ImageDetector) this.animators;
        long picDuration = this.duration;
        DetectorOptions picFrame = (DetectorOptions) this.interpolator;
        boolean playbackState = this.running;
        FrameImage frameInfo = (FrameImage) this.listener;
        DetectionResult meta = (DetectionResult) this.owner;

        w5_2 indexBufferHeader = new w5_2();

        // Example: a duration of -1 becomes Long.MAX_VALUE after the mask below, so a negative
        // value is stored as a large positive one and is not rejected.
        ChoiceOption option = new ChoiceOption(11, false);
        option.durationMs = picDuration & Long.MAX_VALUE; // removes sign bit
        option.options = picFrame;
        option.enabled = playbackState;
        indexBufferHeader.a = new OptionsInfo(option);

        int formatId = frameInfo.format;
        ImageDetector.DEFAULT.getClass();
        int format = frameInfo.format;
        int byteSize;
        // Only a bitmap frame (format -1) gets a real byte count, taken from its allocation. NV21,
        // YV12 and YUV_420_888 end in a throw here, and any other format, NV16 included, records 0
        // bytes.
        if (format == -1) {
            final Bitmap bitmap = frameInfo.bitmap;
            AccountHelper.requireNonNull(bitmap);
            byteSize = bitmap.getAllocationByteCount();
        } else {
            if (format == ImageFormat.NV21 || format == ImageFormat.YV12) {
                AccountHelper.requireNonNull(null);
                throw null;
            }
            if (format == ImageFormat.YUV_420_888) {
                AccountHelper.requireNonNull(null);
                throw null;
            }
            byteSize = 0;
        }

        PasteableInputView picFormat;
        // Format -1 is the bitmap marker used above, and any id not listed becomes UNKNOWN_FORMAT.
        switch (formatId) {
            case ImageFormat.NV21 -> picFormat = PasteableInputView.NV21;
            case ImageFormat.YV12 -> picFormat = PasteableInputView.YV12;
            case ImageFormat.NV16 -> picFormat = PasteableInputView.NV16;
            case -1 -> picFormat = PasteableInputView.BITMAP;
            case ImageFormat.YUV_420_888 -> picFormat = PasteableInputView.YUV_420_888;
            default -> picFormat = PasteableInputView.UNKNOWN_FORMAT;
        }

        RowBinder binder = new RowBinder(15);
        binder.format = picFormat;
        binder.byteSize = byteSize & Integer.MAX_VALUE;
        indexBufferHeader.b = new ImageInfo(binder);

        indexBufferHeader.c = pipeline.stats.snapshot();

        // With no detection result, the header carries no labels and no boxes.
        if (meta != null) {
            Collection<?> keyIds = meta.labels;
            FrozenListCursor emptyCursor = FrozenList.EMPTY_CURSOR;
            Object[] ids = keyIds.toArray();
            int idCount = ids.length;
            ResourcesProvider.checkElementsNotNull(idCount, ids);
            indexBufferHeader.e = FrozenList.fromArray(idCount, ids);

            List<BoundingBox> subtitles = meta.boxes;
            // An empty box list leaves the header's box slot unset instead of storing an empty
            // list.
            if (!subtitles.isEmpty()) {
                Object[] result = new Object[4];
                int resultLength = 0;

                for (BoundingBox subtitle : subtitles) {
                    BoxBuilder builder = new BoxBuilder(18, false);
                    // Each coordinate is masked to 31 bits: -1 becomes 2147483647, and a
                    // non-negative value is kept as it is.
                    builder.left = subtitle.left & Integer.MAX_VALUE;
                    builder.top = subtitle.top & Integer.MAX_VALUE;
                    builder.right = subtitle.right & Integer.MAX_VALUE;
                    builder.bottom = subtitle.bottom & Integer.MAX_VALUE;
                    BoxInfo entry = new BoxInfo(builder);

                    // grow the backing array by half its size when full
                    int newLength = resultLength + 1;
                    int capacity = result.length;
                    if (capacity < newLength) {
                        // Example: the 4-slot array is full at the fifth box, so grown = 4 + 2 + 1
                        // = 7. At the eighth box it becomes 7 + 3 + 1 = 11. A negative sum means
                        // int overflow, so it is clamped below.
                        int grown = capacity + (capacity >> 1) + 1;
                        if (grown < newLength) {
                            int highestOneBit = Integer.highestOneBit(resultLength);
                            grown = highestOneBit + highestOneBit;
                        }
                        if (grown < 0) {
                            grown = Integer.MAX_VALUE;
                        }
                        result = Arrays.copyOf(result, grown);
                    }

                    result[resultLength] = entry;
                    resultLength = newLength;
                }

                // resultLength is passed as the count because growth can leave unused null slots
                // at the end of the array.
                indexBufferHeader.d_2 = FrozenList.fromArray(resultLength, result);
            }
        }

        Options2 opt = new Options2(0);
        opt.type = Mode.TYPE_THIN;
        opt.details = new InferenceEvent(indexBufferHeader);

        return new ColorFilterCache(opt, 0);
    }

    /**
     * Animation role: duration -1 means no override, owner is a ViewAnimationListener bound to
     * this group, and interpolator and listener stay null until they are assigned.
     */
    public AnimatorGroup() {
        duration = -1;
        this.owner = new ViewAnimationListener(this);
        this.animators = new ArrayList<ViewAnimator>();
    }

    /**
     * Outbox role: onSuccess and onFailure read only owner here, and they pass this whole object
     * on to DispatchTask.
     */
    public AnimatorGroup(OutboxSync outbox, long id,
                         ValueListener vl, PositionCursor pc, boolean b, String str) {
        this.owner = outbox;
        this.duration = id;
        this.animators = vl;
        this.interpolator = pc;
        this.running = b;
        this.listener = str;
    }
}
