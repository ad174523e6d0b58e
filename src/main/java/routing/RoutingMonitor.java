package routing;

import android.media.AudioRouting;
import android.media.AudioTrack;
import android.os.Handler;

import app.delegate.Delegate;
import app.jobs.DispatchTask;
import audio.SinkOutput;

/**
 * Watches where an audio track is routed. A change goes through DispatchTask 22 to the handler,
 * where DispatchTask 23 has the sink's capabilities read again. owner is the Delegate that holds
 * the sink; listener is the sink's output (nothing is done while it has none).
 */
public final class RoutingMonitor implements AudioRouting.OnRoutingChangedListener {
    public final Object handler;
    public Object listener;
    public final Object owner;

    public RoutingMonitor(AudioTrack track, Handler handler, SinkOutput listener, Delegate owner) {
        this.handler = handler;
        this.listener = listener;
        this.owner = owner;
        track.addOnRoutingChangedListener(this, handler);
    }

    @Override
    public void onRoutingChanged(AudioRouting router) {
        new DispatchTask(22, this, router).run();
    }
}
