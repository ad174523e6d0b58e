package app.autolink;

import java.util.HashSet;
import java.util.Locale;

/** Search keys typed for an account: the one waiting to be checked, and the ones already tried. */
public final class Options {
    public String pendingKey;
    /** A codec to make: its descriptor, the surface it draws on, the format, crypto and its listener. */
    public Object codecInfo;
    public Object surface;
    public Object mediaFormat;
    public Object crypto;
    public Object callback;
    public String accountKey;
    public final HashSet<String> seen = new HashSet<>();
    /** The attempts waiting in a job queue (a common.ObjectList). */
    public Object items = new common.ObjectList();
    /** A detector's log event: its kind, and the details of a load or of a detection. */
    public Object type;
    public Object loadDetails;
    public Object detectDetails;
    /** An aggregated event's details (the stats of many detections). */
    public Object result;

    /** The key trimmed and in lower case, so the same key typed twice is seen once. */
    public String normalizeKey(String key) {
        return key.trim().toLowerCase(Locale.ROOT);
    }
}
