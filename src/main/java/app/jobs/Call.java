package app.jobs;

import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;

/**
 * One playback's metrics session: DispatchTask 0, 1 and 2 hand it the playback's errors, metrics
 * and state changes, which the platform's media metrics service records.
 */
public final class Call {
    public final PlaybackSession session;

    public Call(PlaybackSession session) {
        this.session = session;
    }

    public static void reportPlaybackError(Call call, PlaybackErrorEvent event) {
        call.session.reportPlaybackErrorEvent(event);
    }

    public static void reportPlaybackMetrics(Call call, PlaybackMetrics metrics) {
        call.session.reportPlaybackMetrics(metrics);
    }

    public static void reportPlaybackState(Call call, PlaybackStateEvent event) {
        call.session.reportPlaybackStateEvent(event);
    }
}
