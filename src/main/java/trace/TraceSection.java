package trace;

import android.os.Trace;

/** Opens a named system trace section; the caller closes it. */
public final class TraceSection {
    private TraceSection() {
    }

    public static void begin(String name) {
        Trace.beginSection(name);
    }
}
