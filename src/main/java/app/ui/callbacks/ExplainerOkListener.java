package app.ui.callbacks;

import app.support.ZgTaskPrefs;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;

/**
 * Kind 1: the OK of the one-time assign explainer. It records for the user that the explainer was
 * seen ("assign_explainer." + user id), then runs the action it stood before.
 */
public final class ExplainerOkListener implements q1_2 {
    public final long userId;
    public final Runnable then;
    public final int kind;

    public ExplainerOkListener(long userId, Runnable then, int kind) {
        this.userId = userId;
        this.then = then;
        this.kind = kind;
    }

    @Override
    public void i(AlertDialog dialog, int which) {
        ZgTaskPrefs.prefs().edit().putBoolean("assign_explainer." + userId, true).apply();
        then.run();
    }
}
