package app.dispatch3;

/**
 * A small object whose kind picks its role: the id source an analytics EventTracker holds, and
 * the roles that its other creators hand it. As a dialog button listener (kinds 14, 17, 21) it
 * only lets the dialog close, and kind 18 closes it; as a number wheel's formatter, kinds 19 and
 * 20 show two-digit hours and minutes and kind 23 a month's name.
 */
public final class AudioBuffer implements org.telegram.ui.ActionBar.q1_2, org.telegram.ui.Components.ma0 {
    public final int kind;
    /**
     * Kind 5: the call's 48 kHz mono audio waiting for the call recorder's thread. Guarded by the
     * recorder's lock (AudioUtils.callRecorder), which is notified on each hand-off.
     */
    public final java.util.ArrayDeque<short[]> pending = new java.util.ArrayDeque<>();

    public AudioBuffer(int kind) {
        this.kind = kind;
    }

    /** The left, top and right edges of platform insets. */
    public static int leftOf(android.graphics.Insets insets) {
        return insets.left;
    }

    public static int topOf(android.graphics.Insets insets) {
        return insets.top;
    }

    public static int rightOf(android.graphics.Insets insets) {
        return insets.right;
    }

    /** Kind 18: closes a dialog that its buttons leave open (the cloud import's conflict prompt). */
    @Override
    public void i(org.telegram.ui.ActionBar.AlertDialog dialog, int which) {
        if (kind == 18) {
            dialog.dismiss();
        }
    }

    @Override
    public String e(int value) {
        if (kind == 23) {
            String[] months = new java.text.DateFormatSymbols(app.tasks2.TaskDateUtils.getAppLocale()).getMonths();
            return value >= 1 && value <= 12 ? app.tasks2.TaskDateUtils.capitalize(months[value - 1]) : String.valueOf(value);
        }
        return String.format(java.util.Locale.US, "%02d", value);
    }
}
