package telemetry;

import com.google.android.gms.internal.cast.w5_2;

/** One detector run's log record: options, image, counters, boxes and labels. */
public final class InferenceEvent {
    public final Object options;
    public final Object image;
    public final Object counters;
    public final Object boxes;
    public final Object labels;

    public InferenceEvent(w5_2 fields) {
        this.options = fields.a;
        this.image = fields.b;
        this.counters = fields.c;
        this.boxes = fields.d_2;
        this.labels = fields.e;
    }
}
