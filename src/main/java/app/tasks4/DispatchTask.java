package app.tasks4;

import animation.AnimatorGroup;

/**
 * One step handed to an executor, picked by kind. 3 and 4 deliver a Tasks cloud request's answer
 * on the outbox executor (AnimatorGroup as the request's handler): only the answer to the current
 * request counts; a success goes to the request's listener, a failure to the outbox's result
 * handling with the request's position and mutation id.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                AnimatorGroup request = (AnimatorGroup) target;
                if (OutboxSync.clearIfCurrent((OutboxSync) request.owner, request.duration)) {
                    ((ValueListener) request.animators).onValue(arg);
                }
                return;
            }
            case 4: {
                AnimatorGroup request = (AnimatorGroup) target;
                OutboxSync sync = (OutboxSync) request.owner;
                if (OutboxSync.clearIfCurrent(sync, request.duration)) {
                    sync.onResult((SyncFailure) arg, (PositionCursor) request.interpolator, (String) request.listener);
                }
                return;
            }
            default:
                throw new UnsupportedOperationException("DispatchTask kind " + kind);
        }
    }
}
