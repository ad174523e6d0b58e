package app.callback;

import java.util.ArrayList;

import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLiteException;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.BulletinFactory;

/** Shared helpers of the app's own code. */
public final class AndroidUtils {
    private AndroidUtils() {
    }

    /** Shows a short bulletin with the raw icon: text, or the string textRes when text is null. */
    public static void showBulletin(CharSequence text, int textRes, BulletinFactory factory, int iconRawId, int iconSize) {
        factory.R(iconRawId, iconSize, text != null ? text : LocaleController.getString(textRes)).show();
    }

    /** The width left of total after a margin of marginDp, at most maxWidth. */
    public static int fitWidth(float marginDp, int total, int maxWidth) {
        return Math.min(total - org.telegram.messenger.AndroidUtilities.dp(marginDp), maxWidth);
    }

    /** Runs the statements in order; the first failure stops the rest and is thrown. */
    public static void executeAll(SQLiteDatabase database, String... statements) throws SQLiteException {
        for (String sql : statements) {
            database.executeFast(sql).stepThis().dispose();
        }
    }

    /** Runs every statement; a failing one is logged and the others still run. */
    public static void executeEach(SQLiteDatabase database, String... statements) {
        for (String sql : statements) {
            try {
                database.executeFast(sql).stepThis().dispose();
            } catch (Exception e) {
                FileLog.error(e);
            }
        }
    }

    /** Removes and returns the item offset places from the end (1 = the last). */
    public static Object removeFromEnd(int offset, ArrayList list) {
        return list.remove(list.size() - offset);
    }
}
