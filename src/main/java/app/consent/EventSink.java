/*
 * Captures an account, session, timestamp and success flag so that a StateUpdate can be delivered
 * later. emit wraps the update and these values in a DispatchTask and hands it to
 * SessionRunner.runIfCurrent.
 */
package app.consent;

public final class EventSink {

    public final int account;
    public final SessionState session;
    public final long timestamp;
    public final boolean success;

    public EventSink(int account, SessionState session, long timestamp, boolean success) {
        this.account = account;
        this.session = session;
        this.timestamp = timestamp;
        this.success = success;
    }

    public final void emit(StateUpdate stateUpdate) {
        SessionRunner.runIfCurrent(account, session, timestamp, new DispatchTask(account, session, success, stateUpdate));
    }
}
