/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): a detection's log record: its latency, outcome and whether the labeller was cold.
 */
package logging;

import com.google.android.gms.internal.cast.w5_2;

public final class LabelRequest {
    public final Object latencyMs;
    public final Object result;
    public final Object coldStart;

    public LabelRequest(w5_2 fields) {
        this.latencyMs = fields.a;
        this.result = fields.b;
        this.coldStart = fields.c;
    }
}
