package app.callback;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLiteException;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.BulletinFactory;

/** Shared helpers of the app's own code. */
public final class AndroidUtils {

    public static android.widget.LinearLayout createLinearLayout(Context context, int orientation) {
        android.widget.LinearLayout layout = new android.widget.LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    /** The drawable resource id, a new copy that may be changed freely. */
    public static Drawable getDrawable(Context context, int id) {
        return context.getResources().getDrawable(id, null).mutate();
    }

    private AndroidUtils() {
    }

    /** Shows a short bulletin with the raw icon: text, or the string textRes when text is null. */
    public static void showBulletin(CharSequence text, int textRes, BulletinFactory factory, int iconRawId, int iconSize) {
        factory.R(iconRawId, iconSize, text != null ? text : LocaleController.getString(textRes)).show();
    }

    /** Adds the row, then a section gap with the given id and the text under it (none when null). */
    public static void addItem(ArrayList<org.telegram.ui.Components.d31> items, org.telegram.ui.Components.d31 item, int gapId, CharSequence gapText) {
        items.add(item);
        items.add(org.telegram.ui.Components.d31.B(gapId, gapText));
    }

    /** The width left of total after a margin of marginDp, at most maxWidth. */
    /** A size in dp scaled by the given factor, plus extra pixels, in pixels. */
    /** Shows text, or the string textRes when text is null, in the toaster with the animated icon. */
    public static void showToast(CharSequence text, int textRes, org.telegram.ui.Components.TopToast toaster, int iconRawId, int iconSize) {
        toaster.showAnimated(iconRawId, iconSize, text != null ? text : org.telegram.messenger.LocaleController.getString(textRes, null));
    }

    /** The three texts appended to builder, as one text. */
    public static String concat(String first, String middle, String last, StringBuilder builder) {
        return builder.append(first).append(middle).append(last).toString();
    }

    /** Appends the number to builder with the separator between groups of three digits, as in 1,234,567; gives the whole text. */
    public static String formatNumber(int number, char separator, StringBuilder builder) {
        String digits = Integer.toString(Math.abs(number));
        if (number < 0) {
            builder.append('-');
        }
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                builder.append(separator);
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }

    public static float scaled(float dp, float scale, int extra) {
        return org.telegram.messenger.AndroidUtilities.density * dp * scale + extra;
    }

    /** What is left of total after marginDp, and at least min. */
    public static int computeOffset(float marginDp, int total, int min) {
        return Math.max(min, total - org.telegram.messenger.AndroidUtilities.dp(marginDp));
    }

    public static int fitWidth(float marginDp, int total, int maxWidth) {
        return Math.min(total - org.telegram.messenger.AndroidUtilities.dp(marginDp), maxWidth);
    }

    /** Runs the statements in order; the first failure stops the rest and is thrown. */
    public static void executeAll(SQLiteDatabase database, String... statements) throws SQLiteException {
        for (String sql : statements) {
            SQLitePreparedStatement state = database.executeFast(sql);
            try {
                state.stepThis();
            } finally {
                state.dispose();
            }
        }
    }

    /** Runs every statement; a failing one is logged and the others still run. */
    public static void executeEach(SQLiteDatabase database, String... statements) {
        for (String sql : statements) {
            SQLitePreparedStatement state = null;
            try {
                state = database.executeFast(sql);
                state.stepThis();
            } catch (Exception e) {
                FileLog.error(e);
            } finally {
                if (state != null) {
                    state.dispose();
                }
            }
        }
    }

    /** Removes and returns the item offset places from the end (1 = the last). */
    public static Object removeFromEnd(int offset, ArrayList list) {
        return list.remove(list.size() - offset);
    }

    /** Gives the alert one button (text, or the string textId when text is null) and shows it. */
    public static void showAlert(CharSequence text, int textId, org.telegram.ui.ActionBar.AlertDialog.Builder builder, org.telegram.ui.ActionBar.q1_2 listener) {
        builder.k(text != null ? text : LocaleController.N0(textId, null), listener);
        builder.p();
    }

    /** The x of the point at the angle (radians) on a circle of the radius around centre x cx. */
    public static double circleX(double angle, float radius, float cx) {
        return cx + radius * Math.cos(angle);
    }
}
