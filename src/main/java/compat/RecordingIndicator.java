/*
 * Holds state for three separate uses, picked by the constructor. The view constructor sets up a
 * rounded recording badge that draw paints, the icon/intent/title constructor collects actions
 * that build turns into an ItemFactoryAlt, and the context/cacheDir constructor wraps an
 * AudioRecordingSession driven by start, stopAndSave and isRecording(). The shared fields are
 * typed Object, and each method casts them to the types its constructor stored. A method must
 * therefore only be called on an instance built by the matching constructor, or the casts throw
 * ClassCastException.
 */
package compat;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.graphics.drawable.IconCompat;

import config.RecorderConfig;
import deps.DependencyKey;
import app.util.ColorUtils;
import app.holder.SharedHolder;
import app.autolink.BotAttestation;
import audio.session.AudioRecordingSession;
import audio.session.NoiseSuppression;
import audio.session.OutputGeneration;
import audio.session.OutputTask;
import settings.RecorderSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import license.verify.KeySet;

import org.telegram.messenger.e0_2;
import org.telegram.messenger.qc_2;
import org.telegram.messenger.RecorderDelegate;
import org.telegram.ui.Components.AnimatedTextDrawable;
import org.telegram.ui.Components.bg0;
import org.telegram.ui.Components.mq;
import org.telegram.ui.Components.p5;
import org.telegram.ui.Components.zb_2;

public final class RecordingIndicator {

    /**
     * In the badge role this is the recording state last applied in draw; in the action role it is
     * passed to ItemFactoryAlt as its folded flag.
     */
    public boolean isRecording;

    public boolean showLabel;

    /**
     * Holds a p5 animator, an IconCompat or a main-looper Handler, depending on the constructor.
     */
    public final Object alpha;

    /**
     * Holds the label drawable, the normalized title or the AudioRecordingSession, depending on
     * the constructor.
     */
    public final Object text;

    /**
     * Holds the bg0 dot, the PendingIntent or a plain Object, depending on the constructor.
     */
    public final Object drawable;

    /**
     * Holds a zb_2, the extras Bundle or a HashMap, depending on the constructor.
     */
    public final Object scaleAnimator;

    /**
     * Holds the badge Paint, the lazily created action list or a HashSet, depending on the
     * constructor.
     */
    public Object contents;

    public int textWidth;

    public RecordingIndicator(View parentView) {
        contents = new Paint(1);
        this.alpha = new p5(parentView, 350L, mq.h);
        this.drawable = new bg0(parentView);
        scaleAnimator = new zb_2(parentView);
        AnimatedTextDrawable label = new AnimatedTextDrawable(false, false, false);
        this.text = label;
        label.setTextSize(e0_2.L(11.0f));
        label.setLayout(true, true);
        label.setCallback(parentView);
        // The label is ellipsized at 30% of e0_2.q.x, so a long label is cut short instead of
        // widening the badge.
        label.ellipsizeWidth = (int) (e0_2.q.x * 0.3f);
        this.isRecording = false;
        label.setText(qc_2.N0(2131746438, null), false, true);
        String recordingLabel = qc_2.N0(2131746437, null);
        Paint paint = label.paint;
        // widest of the two labels
        this.textWidth = (int) Math.ceil(Math.max(paint.measureText(recordingLabel), paint.measureText(qc_2.N0(2131746438, null))));
    }

    public RecordingIndicator(int icon, PendingIntent intent, String title) {
        IconCompat iconCompat;
        // An icon value of 0 means no icon, so no resource icon is created.
        if (icon == 0) {
            iconCompat = null;
        } else {
            iconCompat = IconCompat.createWithResource(null, "", icon);
        }
        Bundle extras = new Bundle();
        this.isRecording = true;
        this.showLabel = true;
        this.alpha = iconCompat;
        this.text = PageRowState.normalizeText(title);
        this.drawable = intent;
        this.scaleAnimator = extras;
        this.contents = null;
        this.isRecording = true;
        this.textWidth = 0;
        this.showLabel = true;
    }

    public void addAction(Event event) {
        if (this.contents == null) {
            // The list is created on first use, so build sees null when no action was ever added.
            this.contents = new ArrayList();
        }
        ((ArrayList) this.contents).add(event);
    }

    public ItemFactoryAlt build() {
        ArrayList<Event> dataOnlyEvents = new ArrayList<>();
        ArrayList<Event> events = new ArrayList<>();
        ArrayList<Event> added = (ArrayList) this.contents;
        if (added != null) {
            Iterator<Event> it = added.iterator();
            while (it.hasNext()) {
                Event next = it.next();
                // Calling getClass makes a null action fail with NullPointerException here, before
                // it can reach ItemFactoryAlt.
                next.getClass();
                events.add(next);
            }
        }
        Event[] dataOnlyArray;
        if (dataOnlyEvents.isEmpty()) {
            dataOnlyArray = null;
        } else {
            dataOnlyArray = dataOnlyEvents.toArray(new Event[dataOnlyEvents.size()]);
        }
        Event[] eventArray = null;
        // An empty list yields null rather than a zero-length array.
        if (!events.isEmpty()) {
            eventArray = events.toArray(new Event[events.size()]);
        }
        IconCompat icon = (IconCompat) this.alpha;
        CharSequence title = (CharSequence) this.text;
        PendingIntent intent = (PendingIntent) this.drawable;
        Bundle extras = (Bundle) this.scaleAnimator;
        boolean folded = this.isRecording;
        return new ItemFactoryAlt(icon, title, intent, extras, eventArray, dataOnlyArray, folded, this.textWidth, this.showLabel);
    }

    /**
     * Lays the badge out with its bottom-right corner at (right, bottom) and writes those bounds
     * into rectF even when nothing ends up drawn.
     */
    public void draw(Canvas canvas, RectF rectF, float right, float bottom, int color, boolean recording, boolean visible) {
        Paint paint = (Paint) this.contents;
        bg0 recordDotIcon = (bg0) this.drawable;
        AnimatedTextDrawable recordingText = (AnimatedTextDrawable) this.text;
        // The text changes only when the recording flag flips, and the change is animated. Going
        // from false to true swaps the label once, not on every frame.
        if (recording != this.isRecording) {
            this.isRecording = recording;
            recordingText.setText(qc_2.N0(recording ? 2131746437 : 2131746438, null), true, true);
        }
        float padding = e0_2.L(23.66f);
        // The width follows the text's current, possibly animating, width plus fixed padding, so
        // the badge resizes along with the text.
        int width = (int) (recordingText.getCurrentWidth() + padding);
        float height = e0_2.L(17.66f);
        rectF.set(right - width, bottom - height, right, bottom);
        float scale = ((p5) this.alpha).d(visible) * ((zb_2) this.scaleAnimator).a(0.02f);
        // The scale is the product of both animators. The negated test also returns on NaN, and
        // rectF has already been set by this point.
        if (!(scale > 0.0f)) {
            return;
        }
        paint.setColor(ColorUtils.withAlpha(color, 30));
        canvas.save();
        // Scaling about (right, bottom) makes the badge grow and shrink from its anchored corner.
        canvas.scale(scale, scale, right, bottom);
        float radius = height / 2.0f;
        canvas.drawRoundRect(rectF, radius, radius, paint);
        int leftInset = e0_2.L(6.0f);
        float top = rectF.top;
        // The text stops 17.66 short of the right edge, which leaves room for the dot drawn next.
        recordingText.setBounds((int) (rectF.left + leftInset), (int) top, (int) (rectF.right - e0_2.L(17.66f)), (int) rectF.bottom);
        recordingText.setTextColor(color);
        recordingText.draw(canvas);
        int dotSizePx = e0_2.L(14.0f);
        float dotRight = rectF.right - e0_2.L(3.33f);
        float dotSize = dotSizePx;
        float centerY = rectF.centerY();
        float halfSize = dotSize / 2.0f;
        // The dot is a 14-unit square, inset 3.33 from the right edge, centred vertically and
        // shifted down by 0.33.
        recordDotIcon.setBounds((int) (dotRight - dotSize), (int) ((centerY - halfSize) + e0_2.L(0.33f)), (int) (rectF.right - e0_2.L(3.33f)), (int) (rectF.centerY() + halfSize + e0_2.L(0.33f)));
        Paint dotPaint = recordDotIcon.b;
        dotPaint.setColor(color);
        dotPaint.setAlpha(recordDotIcon.d);
        boolean notRecording = !recording;
        // The bg0's e flag tracks !recording, and its a is invalidated only when that flag
        // actually changes.
        if (recordDotIcon.e != notRecording) {
            recordDotIcon.e = notRecording;
            recordDotIcon.a.invalidate();
        }
        recordDotIcon.draw(canvas);
        canvas.restore();
    }

    /**
     * Session role: returns true only when the session snapshot reports state value 5, after the
     * same checkMainThread call that start and stopAndSave make.
     */
    public boolean isRecording() {
        AudioRecordingSession session = (AudioRecordingSession) this.text;
        session.getClass();
        AudioRecordingSession.checkMainThread();
        return session.snapshotState().a == 5;
    }

    public void showLabel() {
        this.isRecording = true;
    }

    /**
     * This zb_2 instance also supplies one factor of the scale in draw, so toggling it changes the
     * badge size.
     */
    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        ((zb_2) this.scaleAnimator).c(showLabel);
    }

    public boolean start() {
        AudioRecordingSession session = (AudioRecordingSession) this.text;
        session.getClass();
        AudioRecordingSession.checkMainThread();
        // Only a session in state 1 can start. Any other state returns false with nothing changed.
        if (session.state != 1) {
            return false;
        }
        File outputDir = session.cacheDir;
        // A missing directory is created first. If creation fails, or the directory is not
        // writable, the error goes to onFatalError and start returns false.
        if (!outputDir.isDirectory() && !outputDir.mkdirs() || !outputDir.canWrite()) {
            session.onFatalError(new IllegalStateException("Output directory is not writable: " + outputDir));
            return false;
        }
        session.logger.logInfo("start requested");
        session.startOutputGeneration();
        session.setState(2);
        session.startRecorder(null, 0L, -1L);
        return true;
    }

    public boolean stopAndSave() {
        AudioRecordingSession session = (AudioRecordingSession) this.text;
        session.getClass();
        AudioRecordingSession.checkMainThread();
        int state = session.state;
        byte[] scratchCopy = null;
        Object result = null;
        saving:
        {
            // Saving proceeds only from state 5, with an output present and an untrimmed range,
            // meaning trimStart is 0 and trimEnd equals the duration. Every other case returns
            // false and leaves the session unreleased.
            if (state == 5 && session.output != null && (session.trimStart == 0L && session.trimEnd == session.getDurationMs())) {
                session.detachPlayer();
                OutputGeneration output = session.output;
                long durationMs = session.getDurationMs();
                long length = output.file.length();
                session.updateWrittenSamples(output, length);
                Object lock = session.lock;
                synchronized (lock) {
                    // The check and set happen under the session lock, so at most one OutputTask
                    // is queued per output. An output that has stopped accepting or is already
                    // finished leaves the block with result still null, so the method returns
                    // false.
                    if (!output.accepting || output.finished) {
                        break saving;
                    }
                    output.finished = true;
                    session.workerExecutor.execute(new OutputTask(session, output, length, durationMs, 0));
                }
                File file = output.file;
                byte[] scratch = session.scratch;
                if (scratch != null) {
                    // The scratch buffer is cloned so the pending result keeps its own copy.
                    scratchCopy = (byte[]) scratch.clone();
                    result = scratchCopy;
                }
                session.pendingOutput = new BotAttestation(file, durationMs, scratchCopy);
                session.setState(8);
                session.discardOutput();
                session.shutdownExecutors();
                session.logSummary("detached_preview");
                // pendingOutput was just assigned a new object and is non-null, so reaching this
                // point always leads to release below.
                result = session.pendingOutput;
            }
        }
        if (result == null) {
            return false;
        }
        ((AudioRecordingSession) this.text).release();
        this.showLabel = true;
        return true;
    }

    /**
     * Session role: builds a RecorderConfig that writes to cacheDir and wraps it in an
     * AudioRecordingSession stored in text.
     */
    public RecordingIndicator(Context context, File cacheDir, RecorderDelegate currentAccount) {
        this.alpha = new Handler(Looper.getMainLooper());
        this.drawable = new Object();
        this.scaleAnimator = new HashMap<>();
        this.contents = new HashSet<>();
        this.textWidth = 1;
        RecorderConfig config = new RecorderConfig(context, 3);
        config.outputDir = cacheDir;
        NoiseSuppression noiseSuppression = (NoiseSuppression) RecorderSettings.noiseSuppressionMode.get();
        // Without a configured noise suppression mode, construction fails before any session
        // exists.
        if (noiseSuppression == null) {
            throw new IllegalArgumentException("Noise suppression mode is required");
        }
        config.noiseSuppression = noiseSuppression;
        config.enabled = false;
        // Both config objects receive this instance and the account.
        config.callbacks = new KeySet(this, currentAccount, false, 13);
        config.holder = new SharedHolder(this, currentAccount, false);
        config.dependencyKey = new DependencyKey();
        this.text = new AudioRecordingSession(config);
    }
}
