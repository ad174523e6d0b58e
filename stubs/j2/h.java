/*
 * Stand-in for the media player library's platform metrics listener: it forwards track changes
 * and network events to the platform's playback session.
 */
package j2;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;

public class h {
    public final PlaybackSession session;

    public h(PlaybackSession session) {
        this.session = session;
    }

    public static void d(h listener, TrackChangeEvent event) {
        listener.session.reportTrackChangeEvent(event);
    }

    public static void c(h listener, NetworkEvent event) {
        listener.session.reportNetworkEvent(event);
    }
}
