/*
 * Wraps a LabelDetector as a labeler that logs its lifecycle and every detection. load() opens the
 * detector and queues a load event. process() runs detect under the object lock and hands the
 * result code, input and start time to logEvent. close() closes the detector and queues a close
 * event. Events run on TaskExecutor.INSTANCE through the Aggregator, and the closed flag and
 * settings are copied into every record.
 */
package imagelabel;

import android.graphics.Bitmap;
import android.os.SystemClock;

import metadata.XmpMetadata;

import com.google.android.gms.internal.cast.p_2;
import com.google.android.gms.internal.cast.w5_2;

import input.BlockState;

import app.autolink.Options;

import support.Throttler;

import common.BatchLogRequest;
import common.LogEventData;
import com.google.android.gms.common.internal.Preconditions;

import options.LabelerOptions;

import org.telegram.messenger.ConfigData;

import binding.RowBinder;

import graphics.ColorFilterCache;

import images.ImageInfoBuilder;

import errors.DetectionException;

import util.ArrayChecks;

import app.media.Aggregator;
import logging.BindingRequest;
import logging.DetectRequest;
import app.media.Detector;
import logging.EventBuilder;
import logging.FixedList;
import logging.ImageFormat;
import logging.ImageMetadata;
import app.media.Kind;
import logging.LabelRequest;
import logging.LabelSettings;
import logging.LogTask;
import logging.ResultCode;
import logging.Sequence;
import logging.Sequences;
import logging.SummaryEvent;

import core.ContextProvider;
import core.ManagedComponent;
import core.TaskExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class ImageLabelerImpl extends ManagedComponent {
    public final LabelDetector delegate;
    public final Aggregator metricLogger;
    public final LabelSettings settings;
    public final Throttler throttler;
    /**
     * Starts true, is set true again by close() and false after each successful detect; its
     * current value goes into the detect and summary records.
     */
    public boolean closed = true;

    /**
     * checkNotNull throws if labelerOptions is null, before any field is set; the options value is
     * copied into a ConfigData that backs the settings attached to events.
     */
    public ImageLabelerImpl(LabelerOptions labelerOptions, LabelDetector labelDetector, Aggregator aggregator) {
        Preconditions.checkNotNull(labelerOptions, "ImageLabelerOptions can not be null");
        this.delegate = labelDetector;
        this.metricLogger = aggregator;
        ConfigData configData = new ConfigData(27, false);
        configData.value = labelerOptions.value;
        this.settings = new LabelSettings(configData);
        this.throttler = new Throttler(ContextProvider.getInstance().getContext(), 1);
    }

    @Override
    public final synchronized void close() {
        this.delegate.close();
        this.closed = true;
        Aggregator aggregator = this.metricLogger;
        Options options = new Options();
        options.type = Kind.TYPE_THIN;
        ColorFilterCache event = new ColorFilterCache(options, 0);
        Detector detector = Detector.ON_DEVICE_IMAGE_LABEL_CLOSE;
        String tag = aggregator.getTag();
        TaskExecutor.INSTANCE.execute(new p_2(aggregator, event, detector, tag, 6));
    }

    @Override
    public final synchronized void load() throws DetectionException {
        this.delegate.open();
        Aggregator aggregator = this.metricLogger;
        Options options = new Options();
        options.type = Kind.TYPE_THIN;
        RowBinder rowBinder = new RowBinder(12);
        rowBinder.settings = this.settings;
        Object[] results = {ResultCode.NO_ERROR};
        Sequence defaultSequence = Sequences.DEFAULT;
        ArrayChecks.checkElements(1, results);
        rowBinder.results = new FixedList(1, results);
        options.loadDetails = new BindingRequest(rowBinder);
        ColorFilterCache event = new ColorFilterCache(options, 0);
        Detector detector = Detector.ON_DEVICE_IMAGE_LABEL_LOAD;
        String tag = aggregator.getTag();
        TaskExecutor.INSTANCE.execute(new p_2(aggregator, event, detector, tag, 6));
    }

    /**
     * startTime must come from SystemClock.elapsedRealtime(), because elapsed is measured on that
     * clock; the summary and throttled records are sent on every call, the detailed record only
     * when the aggregator allows.
     */
    public final void logEvent(ResultCode resultCode, BlockState blockState, long startTime) {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        Aggregator aggregator = this.metricLogger;
        Detector detector = Detector.ON_DEVICE_IMAGE_LABEL_DETECT;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The detailed record is built only when shouldLog allows it for this detector at this
        // time, and that time is then stored in lastLogTimes.
        if (aggregator.shouldLog(detector, elapsedRealtime)) {
            aggregator.lastLogTimes.put(detector, elapsedRealtime);
            Options options = new Options();
            options.type = Kind.TYPE_THIN;
            EventBuilder detectBuilder = new EventBuilder(1, false);
            w5_2 stats = new w5_2();
            // Masking keeps the low 63 bits so the stored duration is never negative; an elapsed
            // of 250 stays 250.
            stats.a = 0x7fffffffffffffffL & elapsed;
            stats.b = resultCode;
            stats.c = this.closed;
            stats.e = stats.d_2 = Boolean.TRUE;
            detectBuilder.payload = new LabelRequest(stats);
            int format = blockState.format;
            int allocationByteCount;
            if (format == -1) {
                Bitmap bitmap = blockState.bitmap;
                Preconditions.checkNotNull(bitmap);
                allocationByteCount = bitmap.getAllocationByteCount();
            } else {
                if (format == 17 || format == 842094169) {
                    Preconditions.checkNotNull(null);
                    throw null;
                }
                if (format == 35) {
                    Preconditions.checkNotNull(null);
                    throw null;
                }
                // Formats not matched above, such as 16, record a size of 0.
                allocationByteCount = 0;
            }
            ImageInfoBuilder imageInfo = new ImageInfoBuilder();
            // Maps -1 to BITMAP, 35 to YUV_420_888, 842094169 to YV12, 16 to NV16, 17 to NV21 and
            // anything else to UNKNOWN_FORMAT; for example 16 fails the first three tests and
            // becomes NV16.
            imageInfo.format = format != -1
                    ? format != 35
                    ? format != 842094169 ? format != 16 ? format != 17 ? ImageFormat.UNKNOWN_FORMAT : ImageFormat.NV21 : ImageFormat.NV16 : ImageFormat.YV12
                    : ImageFormat.YUV_420_888 : ImageFormat.BITMAP;
            // Clears the sign bit so the reported size is a non-negative int.
            imageInfo.size = allocationByteCount & 0x7fffffff;
            detectBuilder.info = new ImageMetadata(imageInfo);
            detectBuilder.settings = this.settings;
            options.detectDetails = new DetectRequest(detectBuilder);
            ColorFilterCache event = new ColorFilterCache(options, 0);
            String tag = aggregator.getTag();
            TaskExecutor.INSTANCE.execute(new p_2(aggregator, event, detector, tag, 6));
        }
        // Sent on every call, whether or not the detailed record was allowed.
        EventBuilder summaryBuilder = new EventBuilder(0, false);
        summaryBuilder.settings = this.settings;
        summaryBuilder.payload = resultCode;
        summaryBuilder.info = this.closed;
        SummaryEvent summary = new SummaryEvent(summaryBuilder);
        TaskExecutor.INSTANCE.execute(new LogTask(this.metricLogger, summary, elapsed));
        long currentTimeMillis = System.currentTimeMillis();
        Throttler throttler = this.throttler;
        int code = resultCode.code;
        // Wall-clock start derived from the monotonic duration: a now of 10,000 ms and an elapsed
        // of 250 ms give 9,750.
        long startMillis = currentTimeMillis - elapsed;
        // Holding the throttler lock makes the time check and the send one step for concurrent
        // callers; the failure listener gets the elapsedRealtime value read here.
        synchronized (throttler) {
            long now = SystemClock.elapsedRealtime();
            // Sends only when no time is recorded or the recorded one is over 30 minutes old.
            if (throttler.lastFailure.get() == -1L || now - throttler.lastFailure.get() > TimeUnit.MINUTES.toMillis(30L)) {
                throttler.client.log(new BatchLogRequest(0,
                        Arrays.asList(new LogEventData[]{new LogEventData(24305, code, 0, startMillis, currentTimeMillis, null, null, 0, -1)})))
                        .addOnFailureListener(new XmpMetadata(throttler, now, 11));
            }
        }
    }

    @Override
    public final synchronized Object process(BlockState blockState) throws DetectionException {
        ArrayList detect;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        try {
            // detect() does not declare DetectionException; this keeps the catch below legal.
            if (false) {
                throw (DetectionException) null;
            }
            detect = this.delegate.detect(blockState);
            logEvent(ResultCode.NO_ERROR, blockState, elapsedRealtime);
            this.closed = false;
        } catch (DetectionException e) {
            // An errorCode of 14 is logged as MODEL_NOT_DOWNLOADED and any other as UNKNOWN_ERROR;
            // the exception is then rethrown and closed is left unchanged.
            logEvent(e.errorCode == 14 ? ResultCode.MODEL_NOT_DOWNLOADED : ResultCode.UNKNOWN_ERROR, blockState, elapsedRealtime);
            throw e;
        }
        return detect;
    }
}
