package app.callbacks;

import app.consent.CustomerOutcome;
import app.consent.EventSink;
import app.consent.StateUpdate;
import app.consent.SyncJob;
import app.websocket.Response;

/**
 * Runs once an upload's reply was applied to the event store: the job is no longer in flight and
 * the sink hears status 0 (taken) or 9 (refused, the outcome says why) with the batch's event count.
 */
public final class EventsCallback implements Runnable {
    public final SyncJob job;
    public final EventSink sink;
    public final int account;
    public final CustomerOutcome outcome;
    public final Response response;
    public final int count;

    public EventsCallback(SyncJob job, EventSink sink, int account, CustomerOutcome outcome, Response response, int count) {
        this.job = job;
        this.sink = sink;
        this.account = account;
        this.outcome = outcome;
        this.response = response;
        this.count = count;
    }

    @Override
    public void run() {
        job.cancelled = false;
        sink.emit(new StateUpdate(job.id, outcome.category == 1 ? 0 : 9, outcome, response, count, 0L));
    }
}
