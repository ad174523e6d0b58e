/*
 * Drives one realtime stream through the phase state machine. startStream asks for the endpoint,
 * handleResponse opens the stream, and errors or a missing config lead to a delayed refetch with
 * exponential backoff. requestSeq is a generation counter: each request captures it, and isActive
 * and scheduleRetry ignore any older id. reset bumps it to invalidate work in flight. cancelAll,
 * scheduleFetch, reset and stop share the cleanup of the connection and scheduled tasks; each
 * cancellation sets the task's flag, then cancels its future.
 */
package app.tasks4;

import app.autolink.AccountCredentials;
import app.autolink.ApiRequest;
import app.autolink.MultiAdapter;
import app.autolink.RequestCoordinator;
import app.util.MultiRoleAdapter;
import app.jobs.DispatchTask;
import app.jobs.EventHandler;
import app.legacyimport.CapturedTask;
import app.status.ColorFilterCache;
import app.migration.CallbackDispatcher;
import app.migration.MigrationTask;
import app.status.AccountStatusMapper;
import app.tasks3.TargetWrapper;
import app.ui.callbacks.ResponseTracker;
import app.common.RealtimeEndpoint;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RealtimeSyncer
{
	public final TargetWrapper context;
	public final MigrationTask scheduler;
	public final EventHandler clock;
	public final MultiAdapter store;
	public boolean stopped;
	/**
	 * state must report isEffective before startStream or isActive will proceed.
	 */
	public VisibilityToggle state = new VisibilityToggle(false, null, false);
	public long requestSeq;
	public int phase = 1; // 1 = idle 2 = request 3 = connection 4 = waiting
	public boolean requesting;
	public RealtimeStream connection;
	public CallbackDispatcher pendingTask;
	public CallbackDispatcher secondaryTask;
	public CallbackDispatcher heartbeatTask;
	public int attempts;
	public int serverWait;
	public PositionCursor cursor;

	public RealtimeSyncer(TargetWrapper context, MigrationTask scheduler, EventHandler clock, MultiAdapter store)
	{
		this.context = context;
		this.scheduler = scheduler;
		this.clock = clock;
		this.store = store;
	}

	// Opens the realtime stream once the endpoint answer for request id has arrived.
	public static void handleResponse(RealtimeSyncer syncer, RealtimeWireMetadata metadata, SyncFailure error, long id)
	{
		// Drops stale or duplicate answers: the id must be current, the stored cursor must still
		// match, and a request must be in flight.
		if (!syncer.isActive(id) || syncer.phase != 2)
			return;

		// Phase goes back to idle first, so the error path starts from idle.
		syncer.phase = 1;

		if (error != null)
		{
			syncer.handleError(error, id);
			return;
		}

		// Without config no stream is opened, and the fetch is retried after 300000 ms, five
		// minutes.
		if (metadata.config != null)
		{
			syncer.serverWait = metadata.version;
			PositionCursor snapshot = syncer.cursor;
			CapturedTask listener = new CapturedTask(syncer, id, snapshot, 12);
			TargetWrapper context = syncer.context;
			MigrationTask scheduler = syncer.scheduler;
			ResultCallback3 callback = new ResultCallback3(syncer, id);
			RealtimeSyncer updater = ((TasksCloudAccount) context.target).updater;
			WebSocketConnection ws = new WebSocketConnection(new TaskExecutor(context, updater));
			RealtimeStream conn = new RealtimeStream(metadata, scheduler, ws, listener, callback);

			syncer.connection = conn;
			syncer.phase = 3;
			syncer.requesting = false;

			// Only a stream still in state 1 is started; it moves to state 2 and is scheduled to
			// finish with a code-2 ColorFilterCache after 10000 ms.
			if (conn.state == 1)
			{
				conn.state = 2;
				conn.timeoutTask = scheduler.scheduleDelayed(() -> conn.finish(new ColorFilterCache(2, null, null)), 10000L);

				RealtimeEndpoint wsReq = conn.endpoint;
				ws.session = new MultiAdapter(conn, 14);
				// One writer thread with a 16-slot queue; under AbortPolicy a write submitted
				// while one runs and 16 wait throws RejectedExecutionException instead of
				// blocking.
				ws.writeExecutor = new ThreadPoolExecutor(
					1,
					1,
					0L,
					TimeUnit.MILLISECONDS,
					new ArrayBlockingQueue(16),
					new ThreadPoolExecutor.AbortPolicy());
				DispatchTask t = new DispatchTask(11, ws, wsReq);
				// The DispatchTask runs on a daemon thread, so it does not keep the JVM alive.
				Thread owner = new Thread(t, "ExampleTasksRealtime");
				owner.setDaemon(true);
				owner.start();
			}
		}
		else
			syncer.scheduleFetch(300000L);
	}

	public static boolean sameCursor(PositionCursor a, PositionCursor b)
	{
		// A null on either side counts as different, so isActive resets when no snapshot is
		// stored.
		return a != null && b != null
			&& a.position == b.position
			&& a.pendingOffset == b.pendingOffset
			&& Objects.equals(a.source, b.source);
	}

	public final void cancelAll()
	{
		RealtimeStream conn = connection;

		if (conn != null)
		{
			connection = null;

			// The socket is closed only when the stream reports open, but the field is cleared
			// either way.
			if (conn.isOpen())
				conn.socket.close();
		}

		requesting = false;

		// cancel(false) does not interrupt a run already under way, so the flag is set as well.
		CallbackDispatcher heartbeat = heartbeatTask;

		if (heartbeat != null)
		{
			((AtomicBoolean) heartbeat.offset).set(true);
			((ScheduledFuture) heartbeat.payload).cancel(false);
		}

		heartbeatTask = null;
	}

	public final void startStream()
	{
		// Runs only from idle, with an effective state and before stop; nothing in this class
		// clears stopped.
		if (!state.isEffective() || stopped || phase != 1)
			return;

		// The new id tags this request, and the cursor is captured now so that isActive can later
		// compare it with the stored snapshot.
		final long id = ++requestSeq;
		cursor = (PositionCursor) state.target;

		// A positive remaining time from the store defers the request instead of sending it.
		long delay = store.getRemainingTime();

		if (delay > 0L)
		{
			scheduleFetch(delay);
			return;
		}

		phase = 2;

		PositionCursor req = cursor;
		ResultCallback3 callback = new ResultCallback3(this, id);
		TasksCloudAccount account = (TasksCloudAccount) context.target;
		RequestCoordinator coordinator = RequestCoordinator.forAccount(account.accountIndex);
		// The cursor in state.target must hold AccountCredentials in offsets, or this cast fails.
		AccountCredentials credentials = (AccountCredentials) req.offsets;
		long generation = account.generation;
		ResponseTracker accountCallback = new ResponseTracker(account, generation, 4);
		OutboxStore relay = new OutboxStore(9, context, callback);

		coordinator.submit(
			credentials,
			new ApiRequest(
				"tasks/realtime",
				"GET",
				"",
				null,
				null,
				credentials,
				16384,
				new MultiRoleAdapter(8),
				new MultiRoleAdapter(9),
				null,
				accountCallback),
			relay);
	}

	public final void scheduleRetry(long reqId, long minTime)
	{
		if (reqId != requestSeq)
			return;

		// attempts 0 gives 1000 ms, 1 gives 2000, 5 gives 32000, and 6 or more gives 60000; the
		// shift is capped at 16 to avoid overflow.
		long backoff = Math.min(1000L << Math.max(0, Math.min(attempts++, 16)), 60000L);
		// Backoff 8000 jitters to 4000..8000, but a minTime of 30000 raises the delay to 30000.
		scheduleFetch(Math.max(jitter(backoff), minTime));
	}

	public final boolean isActive(long id)
	{
		// A cursor mismatch calls reset, which bumps requestSeq and cancels everything, besides
		// returning false.
		if (id != requestSeq || !state.isEffective())
			return false;

		PositionCursor snapshot = ((TasksCloudAccount) store.target).loadSnapshot();

		if (sameCursor(snapshot, cursor))
			return true;

		reset();
		return false;
	}

	// Spreads the delay over 50-100% of total, never below one second.
	public final long jitter(long total)
	{
		double p = Math.min(Math.max(ThreadLocalRandom.current().nextDouble(), 0.0), 1.0);
		double factor = 0.5 + p * 0.5;

		// For example, total 1500 with p 0 gives 750, which is raised to 1000.
		return Math.max(1000L, (long) (factor * total));
	}

	public final void handleError(SyncFailure error, long id)
	{
		PositionCursor snapshot = cursor;
		int code = error.code;
		int t = error.retryAfterSeconds;
		String message = error.message;
		int action = AccountStatusMapper.ordinal(code);

		switch (action)
		{
			// Actions 0 and 1 drop all state and hand the error and the request's cursor to the
			// store, with no retry.
			case 0:
			case 1:
				reset();
				store.handleInputEvent(error, snapshot);
				break;

			// These retry with backoff but no sooner than retryAfterSeconds; a value of 5 means at
			// least 5000 ms.
			case 2:
			case 3:
			case 5:
			case 7:
				scheduleRetry(id, (long) t * 1000L);
				break;

			case 4:
				// Action 4 retries with plain backoff, except for these three messages, which are
				// handled like actions 0 and 1.
				if (!"link_required".equals(message)
					&& !"not_configured".equals(message)
					&& !"login_required".equals(message))
				{
					scheduleRetry(id, 0L);
					break;
				}

				reset();
				store.handleInputEvent(error, snapshot);
				break;

			case 6:
				// Reports the error and still retries, waiting at least the store's remaining time
				// and at least one second; a retry-after of 0 becomes 1000 ms.
				store.handleInputEvent(error, snapshot);
				scheduleRetry(id, Math.max(store.getRemainingTime(), (long) Math.max(1, t) * 1000L));
				break;

			default:
				// Any other action stops the syncer; stopped then blocks startStream.
				stop();
		}
	}

	public final void stop()
	{
		// Unlike reset, stop leaves requestSeq and secondaryTask untouched.
		cancelAll();

		CallbackDispatcher pending = pendingTask;

		if (pending != null)
		{
			((AtomicBoolean) pending.offset).set(true);
			((ScheduledFuture) pending.payload).cancel(false);
		}

		pendingTask = null;
		phase = 1;
		stopped = true;
	}

	public final void reset()
	{
		// Bumping requestSeq first makes callbacks from earlier requests fail isActive and
		// scheduleRetry.
		requestSeq++;
		cancelAll();

		CallbackDispatcher pending = pendingTask;

		if (pending != null)
		{
			((AtomicBoolean) pending.offset).set(true);
			((ScheduledFuture) pending.payload).cancel(false);
		}

		pendingTask = null;

		CallbackDispatcher secondary = secondaryTask;

		if (secondary != null)
		{
			((AtomicBoolean) secondary.offset).set(true);
			((ScheduledFuture) secondary.payload).cancel(false);
		}

		secondaryTask = null;
		phase = 1;
		// With cursor null, sameCursor fails, so isActive rejects everything until startStream
		// sets a new cursor.
		cursor = null;
	}

	public final void scheduleFetch(long delay)
	{
		// cancelAll closes any open stream, so scheduling a fetch always tears down the current
		// connection.
		cancelAll();

		CallbackDispatcher pending = pendingTask;

		if (pending != null)
		{
			((AtomicBoolean) pending.offset).set(true);
			((ScheduledFuture) pending.payload).cancel(false);
		}

		// The deferred action captures the current id rather than a new one.
		long id = requestSeq;
		// Phase 4 makes startStream return early until phase is back at 1.
		phase = 4;
		pendingTask = scheduler.scheduleDelayed(new DeferredAction(this, id, 2), delay);
	}
}
