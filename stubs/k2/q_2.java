package k2;

import android.util.Log;

/**
 * Stand-in for the media library's audio event dispatch (not served under this name): one event of
 * the audio renderer, run on the dispatcher's handler. Without a listener in this build it is logged.
 */
public final class q_2 implements Runnable {
    public final j4.d0_2 dispatcher;
    public final String event;

    public q_2(j4.d0_2 dispatcher, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        this(dispatcher, "underrun " + bufferSize + " " + bufferSizeMs + " " + elapsedSinceLastFeedMs);
    }

    public q_2(j4.d0_2 dispatcher, long playoutStartSystemTimeMs) {
        this(dispatcher, "position advancing " + playoutStartSystemTimeMs);
    }

    public q_2(j4.d0_2 dispatcher, Exception error, int kind) {
        this(dispatcher, "audio sink error " + error);
    }

    public q_2(j4.d0_2 dispatcher, p0_2 config, int kind) {
        this(dispatcher, (kind == 7 ? "track initialized " : "track released ") + config.b + " Hz");
    }

    private q_2(j4.d0_2 dispatcher, String event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public void run() {
        Log.d("AudioRenderer", event);
    }
}
