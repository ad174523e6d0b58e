package metadata;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * What the XMP packet of a motion photo says: its numeric properties and the presentation
 * timestamp (us, -1 when absent). As kind 11, the listener of a failed usage-log send: the
 * throttler (properties) records the time of the send (timestamp) as its last failure.
 */
public final class XmpMetadata implements OnFailureListener {
    public final Object properties;
    public final long timestamp;
    public int kind;

    public XmpMetadata(Object properties, long timestamp) {
        this.properties = properties;
        this.timestamp = timestamp;
    }

    public XmpMetadata(Object properties, long timestamp, int kind) {
        this(properties, timestamp);
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        ((support.Throttler) properties).lastFailure.set(timestamp);
    }
}
