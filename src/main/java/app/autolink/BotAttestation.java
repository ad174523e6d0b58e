/*
 * Holds two objects and a long, whose meaning depends on the constructor used. The forms are a bot
 * id with username and start parameter, a file with a copied byte array, a pipeline item with a
 * media source, or a sync callback context. As a TaskCallback it hands success or failure to the
 * cloud account's updater as a ResultRunnable. As an EventFactory it builds a request that reports
 * the time elapsed since startedAt.
 */
package app.autolink;

import android.os.SystemClock;

import java.io.File;

import app.tasks4.OutboxStore;
import app.tasks4.RealtimeSyncer;
import app.tasks4.SyncFailure;
import app.tasks.RealtimeAuth;
import app.tasks4.TaskCallback;
import app.tasks4.TasksCloudAccount;
import app.legacyimport.ResultRunnable;
import app.pipeline.PipelineItem;
import app.media.ChoiceOption;
import app.model.ChoiceWrapper;
import app.media.MediaSource;
import telemetry.Mode;
import telemetry.EventFactory;
import widget.Options2;
import cache.ColorFilterCache;

public final class BotAttestation implements EventFactory, TaskCallback {
    public final Object source;
    public final Object payload;
    public final long startedAt;

    /**
     * Stores the first argument as payload and the third as source. The callbacks below cast
     * payload to RealtimeSyncer and source to OutboxStore, so the arguments must be passed in that
     * order.
     */
    public BotAttestation(Object source, long startedAt, Object payload) {
        this.payload = source;
        this.startedAt = startedAt;
        this.source = payload;
    }

    @Override
    public void onSuccess(Object result) {
        RealtimeAuth response = (RealtimeAuth) result;
        MultiAdapter adapter = ((RealtimeSyncer) payload).store;
        long startedAt = this.startedAt;
        OutboxStore store = (OutboxStore) this.source;
        // The runnable is not run here; executeThenRun receives it together with the account's
        // updater, on both the success and failure paths.
        ResultRunnable task = new ResultRunnable(this, startedAt, store, response, 16);
        TasksCloudAccount cloud = (TasksCloudAccount) adapter.target;
        cloud.executeThenRun(cloud.updater, task);
    }

    @Override
    public void onFailure(SyncFailure failure) {
        MultiAdapter adapter = ((RealtimeSyncer) payload).store;
        long startedAt = this.startedAt;
        OutboxStore store = (OutboxStore) this.source;
        ResultRunnable task = new ResultRunnable(this, startedAt, store, failure, 17);
        TasksCloudAccount cloud = (TasksCloudAccount) adapter.target;
        cloud.executeThenRun(cloud.updater, task);
    }

    @Override
    public ColorFilterCache buildRequest() {
        PipelineItem item = (PipelineItem) this.source;
        MediaSource media = (MediaSource) this.payload;
        Options2 options = new Options2(0);
        options.type = Mode.TYPE_THIN;
        ChoiceOption option = new ChoiceOption(12, false);
        option.label = item.provider.get();
        option.source = media;
        // Subtraction binds before &, so the mask clears the sign bit of the difference and
        // elapsed is never negative.
        option.elapsed = SystemClock.elapsedRealtime() - this.startedAt & 0x7fffffffffffffffL;
        options.details = new ChoiceWrapper(option);
        return new ColorFilterCache(options, 0);
    }

    public BotAttestation(PipelineItem source, MediaSource payload, long startedAt) {
        this.source = source;
        this.payload = payload;
        this.startedAt = startedAt;
    }

    /**
     * Bot form: startedAt holds the bot id, source holds the username and payload holds the start
     * parameter.
     */
    public BotAttestation(long botId, String botUsername, String startParam) {
        this.startedAt = botId;
        this.source = botUsername;
        this.payload = startParam;
    }

    public BotAttestation(File file, long startedAt, byte[] bytes) {
        this.source = file;
        this.startedAt = startedAt;
        // Copies the array so later changes by the caller do not reach this object; null stays
        // null.
        this.payload = bytes == null ? null : bytes.clone();
    }
}
