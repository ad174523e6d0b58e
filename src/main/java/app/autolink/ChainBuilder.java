package app.autolink;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The automatic-linking retry state of one user at one Pro endpoint: the attempt number, the
 * failures in a row, when the chain started and next runs, the past run times, when a failure
 * last held it back, the cooldown and the app version it was written by.
 */
public final class ChainBuilder {
    public static final ChainBuilder EMPTY = new ChainBuilder(0, 0, 0L, 0L, new long[0], 0L, 0L, "");
    public final int attempt;
    public final int failures;
    public final long startTime;
    public final long nextRunTime;
    public final long[] history;
    public final long failedAt;
    public final long cooldownUntil;
    public final String appVersion;

    public ChainBuilder(int attempt, int failures, long startTime, long nextRunTime, long[] history, long failedAt,
            long cooldownUntil, String appVersion) {
        this.attempt = attempt;
        this.failures = failures;
        this.startTime = startTime;
        this.nextRunTime = nextRunTime;
        this.history = history == null ? new long[0] : history;
        this.failedAt = failedAt;
        this.cooldownUntil = cooldownUntil;
        this.appVersion = appVersion == null ? "" : appVersion;
    }

    public String toJson() {
        try {
            JSONArray runs = new JSONArray();
            for (long time : history) {
                runs.put(time);
            }
            return new JSONObject().put("attempt", attempt).put("failures", failures).put("start", startTime)
                    .put("next", nextRunTime).put("history", runs).put("failed_at", failedAt)
                    .put("cooldown", cooldownUntil).put("version", appVersion).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The state stored as toJson wrote it, EMPTY for nothing or an unreadable value. */
    public static ChainBuilder fromJson(String json) {
        if (json == null) {
            return EMPTY;
        }
        try {
            JSONObject object = new JSONObject(json);
            JSONArray runs = object.optJSONArray("history");
            long[] history = new long[runs == null ? 0 : runs.length()];
            for (int i = 0; i < history.length; i++) {
                history[i] = runs.getLong(i);
            }
            return new ChainBuilder(object.optInt("attempt"), object.optInt("failures"), object.optLong("start"),
                    object.optLong("next"), history, object.optLong("failed_at"), object.optLong("cooldown"),
                    object.optString("version", ""));
        } catch (Exception e) {
            return EMPTY;
        }
    }
}
