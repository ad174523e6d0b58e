package app.taskimpl;

import android.os.Handler;
import android.os.Looper;

import app.taskapi.TaskSink;

/** A TaskSink over a looper's handler (the main one by default). */
public final class TaskSinkImpl implements TaskSink {
    private final Handler handler;

    public TaskSinkImpl(Looper looper) {
        this.handler = new Handler(looper);
    }

    public TaskSinkImpl() {
        this(Looper.getMainLooper());
    }

    @Override
    public void post(Runnable task) {
        handler.post(task);
    }
}
