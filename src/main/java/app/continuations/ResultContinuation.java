package app.continuations;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Maps a finished task to a result code; kind 7: 403, the message was handed to the service. */
public final class ResultContinuation implements Continuation {
    public final int kind;

    public ResultContinuation(int kind) {
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        if (kind == 7) {
            return 403;
        }
        return task.getResult();
    }
}
