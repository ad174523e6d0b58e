/*
 * Drives per-account upload of consent events. syncSession checks the user, event store, tracking
 * permission and storage namespace, and finds or replaces the account's SyncJob in the static
 * sessions map. It then gates on backoff, send interval and an active purchase session before
 * marking the job busy and scheduling a batch read. uploadProfileEvents re-checks the job, then
 * either reports why nothing is sent or posts the batch to profile/events. processEvents turns a
 * reply into a FlushRequest and updates the job's batch size, interval and backoff; stopped syncs
 * are reported through EventSink.emit as numbered StateUpdates.
 */
package app.consent;

import android.os.SystemClock;

import app.actions.SendTask;
import app.autolink.NetworkClient;
import app.autolink.PurchaseContext;
import app.autolink.ProAccount;
import app.callbacks.EventsCallback;
import app.dispatch3.RecordingTask;
import app.events.FlushRequest;
import app.hooks.RequestHook;
import network.ApiRequest;
import app.support.SyncPolicy;
import app.status.AccountStatusMapper;
import app.websocket.Response;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class SessionSync {

    /**
     * Holds the current SyncJob per account number under a boxed Integer key. uploadProfileEvents
     * compares identity against this map to drop work from a job that has been replaced.
     */
    public static final HashMap sessions = new HashMap();
    /**
     * Supplies the random fraction passed to the backoff priority in processEvents.
     */
    public static final SecureRandom random = new SecureRandom();

    public static void processEvents(int account, SyncJob syncJob, EventStore eventStore, CachedFile cachedFile, Response response, EventSink eventSink) {
        long lLongValue = 0;
        SyncJob job = syncJob;
        CustomerOutcome customerOutcomeFromHttpResponse;
        // Result 11 becomes a "session_changed" outcome with HTTP status 0. Other results pass
        // through status, error code and message, and the final flag is true for result 10 or for
        // result 9 with a 2xx status.
        if (response.result == 11) {
            customerOutcomeFromHttpResponse = CustomerOutcome.fromHttpResponse(EventKind.EVENTS, 0, "session_changed", null, false);
        } else {
            int i = response.result;
            int i2 = response.statusCode;
            boolean z2 = false;
            if (i == 10 || (i == 9 && i2 >= 200 && i2 < 300)) {
                z2 = true;
            }
            customerOutcomeFromHttpResponse = CustomerOutcome.fromHttpResponse(EventKind.EVENTS, i2, (String) response.errorCode, (String) response.errorMessage, z2);
        }
        int i3 = customerOutcomeFromHttpResponse.category;
        String str = (String) response.body;
        boolean z3 = false;
        // Only a category-1 reply with a body is parsed. "ingest" equal to "paused" sets the pause
        // flag, and flush_interval_s is read only as an Integer or Long, so 30.5 is ignored. A
        // body that is not JSON leaves both values at their defaults.
        if (i3 == 1 && str != null) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                z3 = "paused".equals(jSONObject.optString("ingest", ""));
                Object objOpt = jSONObject.opt("flush_interval_s");
                if ((objOpt instanceof Integer) || (objOpt instanceof Long)) {
                    lLongValue = ((Number) objOpt).longValue();
                }
            } catch (Exception unused) {
                // corpo inválido: mantém os valores por omissão
                lLongValue = 0;
            }
        }
        long jElapsedRealtime = SystemClock.elapsedRealtime();
        int i4 = job.retryLimit;
        int i5 = cachedFile.count;
        long jCurrentTimeMillis = System.currentTimeMillis() / 1000;
        // Clamps the batch size to 1..200: a retryLimit of 500 becomes 200, and 0 becomes 1.
        int i6 = Math.max(1, Math.min(200, i4));
        String code = customerOutcomeFromHttpResponse.code;
        FlushRequest flushRequestClassify;
        // Ordinal 0 is the success path. Ordinals 6 and 7 carry a normalised error code, 8 halves
        // the batch, and the rest keep the batch with no interval or pause.
        int ordinal = AccountStatusMapper.ordinal(i3);
        if (ordinal != 0) {
            switch (ordinal) {
                case 6:
                case 7:
                    // An unknown code is replaced by one derived from a positive HTTP status, or
                    // else by "invalid_request".
                    if (!ErrorCodes.isKnown(code)) {
                        int httpStatus = customerOutcomeFromHttpResponse.httpStatus;
                        if (httpStatus > 0) {
                            code = ErrorCodes.fromStatus(httpStatus);
                        } else {
                            code = "invalid_request";
                        }
                    }
                    flushRequestClassify = new FlushRequest(0, i6, 0L, code, true);
                    break;
                case 8: {
                    // reduz o lote para metade
                    int half = Math.max(1, Math.min(Math.max(1, i6), Math.max(1, i5)) / 2);
                    flushRequestClassify = new FlushRequest(0, half, 0L, null, false);
                    break;
                }
                default:
                    flushRequestClassify = new FlushRequest(0, i6, 0L, null, false);
                    break;
            }
        } else {
            // "paused" suspende o envio durante 24 h
            long pausedUntil = z3 ? jCurrentTimeMillis + 86400L : 0L;
            // A positive flush interval goes through clampInterval; 0 leaves the job's interval
            // alone, since maxDelay below is only updated when the interval is above 0.
            int interval = lLongValue > 0L ? ConsentManager2.clampInterval(lLongValue) : 0;
            flushRequestClassify = new FlushRequest(interval, i6, pausedUntil, null, true);
        }
        // The batch size persists on the job, so a halved batch stays in effect for the next read
        // scheduled by syncSession.
        job.retryLimit = flushRequestClassify.batchSize;
        if (flushRequestClassify.intervalSeconds > 0) {
            int i8 = flushRequestClassify.intervalSeconds;
            job.maxDelay = i8;
        }
        // Advances the backoff state from the outcome, the server's retryAfter, a random fraction
        // and the current elapsed time. syncSession later waits until the resulting delayMillis
        // has passed.
        job.priority = job.priority.next(customerOutcomeFromHttpResponse, response.retryAfter, random.nextDouble(), jElapsedRealtime);
        int i9 = cachedFile.count;
        EventsCallback eventsCallback = new EventsCallback(syncJob, eventSink, account, customerOutcomeFromHttpResponse, response, i9);
        // Hands the flush request and EventsCallback, which carries the outcome and cached count,
        // to a SendTask on EventStore's async runner.
        EventStore.runAsync(new SendTask(eventStore, cachedFile, flushRequestClassify, eventsCallback, 13));
    }

    public static void uploadProfileEvents(int account, boolean z, SyncJob syncJob, EventStore eventStore, NetworkClient networkClient, PurchaseContext session, FlushResult result, NoticeDeleter noticeDeleter, EventSink eventSink) {
        long registrationTime = syncJob.id;
        // Stops if the account's job has since been replaced, or if tracking is no longer allowed
        // for the user. In that case it clears the busy flag set by syncSession and reports code 1
        // with the pending count.
        if (sessions.get(account) != syncJob || !ConsentManager2.isTrackingAllowed(noticeDeleter.userId)) {
            syncJob.cancelled = false;
            eventSink.emit(new StateUpdate(registrationTime, 1, null, null, result.pendingCount, 0L));
            return;
        }
        int i = result.intervalSeconds;
        CachedFile file = result.file;
        // The interval from the read result replaces the job's send interval.
        syncJob.maxDelay = i;
        long jElapsedRealtime = SystemClock.elapsedRealtime();
        // A missing file means nothing to send: it reports code 6 with the remaining pause time
        // when a pause is set, and code 8 with no wait otherwise.
        if (file == null) {
            syncJob.cancelled = false;
            long registrationTime2 = result.pausedUntil;
            boolean z2 = registrationTime2 > 0;
            // The pause end is in epoch seconds and the wait in milliseconds: pausedUntil 1000 at
            // now 940 gives 60000, and a pause already past clamps to 0.
            long jMax = z2 ? Math.max(0L, registrationTime2 - (System.currentTimeMillis() / 1000)) * 1000 : 0L;
            eventSink.emit(new StateUpdate(registrationTime, z2 ? 6 : 8, null, null, result.pendingCount, jMax));
            return;
        }
        SyncPolicy syncPolicy = BackoffDefaults.DELAY_LIMITS;
        EventKind eventKind = EventKind.EVENTS;
        // When the shared DELAY_LIMITS policy refuses, the job is freed and code 7 is reported
        // with the policy's delay.
        if (!syncPolicy.canSend(eventKind, z, jElapsedRealtime)) {
            syncJob.cancelled = false;
            eventSink.emit(new StateUpdate(registrationTime, 7, null, null, result.pendingCount, syncPolicy.getDelay(eventKind, z, jElapsedRealtime)));
        } else {
            // Records the send start; syncSession measures its interval gate from this value.
            syncJob.timeoutMillis = jElapsedRealtime;
            int i2 = result.pendingCount;
            // The body is a copy of the cached bytes, so later writes to the file's array do not
            // alter the request.
            byte[] bArr = (byte[]) file.data.clone();
            RequestHook requestHook = new RequestHook(22, syncJob, noticeDeleter);
            ResponseHandler responseHandler = new ResponseHandler(syncJob, eventSink, account, registrationTime, i2, eventStore, file);
            // The busy flag stays set on this path; ResponseHandler receives the job, store and
            // file for the reply.
            networkClient.execute(session, new ApiRequest("profile/events", "POST", bArr, null, 1, 262144, requestHook), responseHandler);
        }
    }

    public static void syncSession(int account, boolean force, EventSink eventSink) {
        long registrationTime = ConsentManager2.getClientUserId(account);
        String storageNamespace = ProAccount.getStorageNamespace();
        EventStore eventStoreGetInstance = EventStore.getInstance();
        // Code 1 covers a missing user id or event store, and below also tracking not allowed.
        // Code 2 covers a missing namespace or an inactive session.
        if (registrationTime <= 0 || eventStoreGetInstance == null) {
            eventSink.emit(new StateUpdate(registrationTime, 1, null, null, 0, 0L));
            return;
        }
        long currentTime = ConsentManager2.getClientUserId(account);
        if (currentTime <= 0 || !ConsentManager2.isTrackingAllowed(currentTime)) {
            eventSink.emit(new StateUpdate(registrationTime, 1, null, null, 0, 0L));
            return;
        }
        if (storageNamespace == null) {
            eventSink.emit(new StateUpdate(registrationTime, 2, null, null, 0, 0L));
            return;
        }
        HashMap map = sessions;
        SyncJob syncJob = (SyncJob) map.get(account);
        // A job is reused only if it matches the current user id and namespace. Otherwise it is
        // replaced, unless the old job is still busy, in which case code 3 is reported and the old
        // job is kept.
        if (syncJob == null || syncJob.id != registrationTime || !syncJob.key.equals(storageNamespace)) {
            if (syncJob != null && syncJob.cancelled) {
                eventSink.emit(new StateUpdate(registrationTime, 3, null, null, 0, 0L));
                return;
            } else {
                syncJob = new SyncJob(registrationTime, storageNamespace);
                map.put(account, syncJob);
            }
        }
        long jElapsedRealtime = SystemClock.elapsedRealtime();
        // cancelled is the busy flag set further down before scheduling; while it is true, every
        // call reports code 3, forced or not.
        if (syncJob.cancelled) {
            eventSink.emit(new StateUpdate(registrationTime, 3, null, null, 0, 0L));
            return;
        }
        // delayMillis is a backoff deadline on the elapsedRealtime clock: a deadline of 15000 at
        // now 12000 reports code 4 with 3000 ms to wait.
        long j = syncJob.priority.delayMillis;
        if (jElapsedRealtime < j) {
            eventSink.emit(new StateUpdate(registrationTime, 4, null, null, 0, Math.max(0L, j - jElapsedRealtime)));
            return;
        }
        // The interval gate works in milliseconds and is skipped when forced or when the recorded
        // send time is negative. An interval of 60 s, last send 100000 and now 130000 give code 5
        // with 30000 ms left.
        long j2 = syncJob.maxDelay * 1000L;
        if (!force) {
            long j3 = syncJob.timeoutMillis;
            if (j3 >= 0 && jElapsedRealtime - j3 < j2) {
                eventSink.emit(new StateUpdate(registrationTime, 5, null, null, 0, (j3 + j2) - jElapsedRealtime));
                return;
            }
        }
        NetworkClient networkClient = NetworkClient.getInstance(account);
        PurchaseContext policy = networkClient.session.currentSession();
        // The purchase session must be active and belong to the same user id, otherwise code 2 is
        // reported.
        if (!policy.isActive() || policy.accountId != registrationTime) {
            eventSink.emit(new StateUpdate(registrationTime, 2, null, null, 0, 0L));
            return;
        }
        // The job is marked busy before any async work, so overlapping calls stop at the busy
        // check.
        syncJob.cancelled = true;
        long jCurrentTimeMillis = System.currentTimeMillis() / 1000;
        NoticeDeleter noticeDeleter = new NoticeDeleter(registrationTime, 1);
        int batchSize = syncJob.retryLimit;
        ClientFingerprint deviceProfile = DeviceInfo.profile();
        RequestCallback uploadTask = new RequestCallback(account, force, syncJob, eventStoreGetInstance, networkClient, policy, noticeDeleter, eventSink);
        // With an invalid store key, RequestCallback is posted inside a RecordingTask on the main
        // handler instead of reading the store.
        if (!EventStore.isValidKey(registrationTime, storageNamespace)) {
            EventStore.mainHandler.post(new RecordingTask(uploadTask, 28));
            return;
        }
        // Otherwise the store read runs asynchronously, with the job's batch size, the time in
        // epoch seconds, the device profile and RequestCallback passed along.
        EventStore.runAsync(new DispatchTask2(eventStoreGetInstance, storageNamespace, registrationTime, batchSize, jCurrentTimeMillis, deviceProfile, noticeDeleter, uploadTask));
    }
}
