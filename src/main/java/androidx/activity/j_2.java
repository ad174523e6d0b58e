package androidx.activity;

import java.util.ArrayList;

/** Reports once that the activity is fully drawn: a runs the waiting callbacks the first time. */
public class j_2 {
    public boolean reported;
    public final ArrayList<Runnable> onReported = new ArrayList<>();

    public static void a(j_2 reporter) {
        synchronized (reporter) {
            if (reporter.reported) {
                return;
            }
            reporter.reported = true;
        }
        for (Runnable callback : reporter.onReported) {
            callback.run();
        }
        reporter.onReported.clear();
    }
}
