package org.telegram.messenger;

import android.content.Context;
import android.util.LongSparseArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.tasks3.ActionButton;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BulletinFactory;

/** Small view factories and layout sums that many screens share (short name: rb_2). */
public class ButtonFactory {

    /** A LinearLayout of the given orientation (0 horizontal, 1 vertical). */
    public static LinearLayout createLinearLayout(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    public static LinearLayout createRow(Context context, int orientation) {
        return createLinearLayout(context, orientation);
    }

    /** A filled or outlined ActionButton with the given corner radius. */
    public static ActionButton createPrimaryButton(int radius, Context context, ThemeResourceProvider resourcesProvider, boolean filled) {
        ActionButton button = new ActionButton(context, resourcesProvider, filled);
        button.setRoundRadius(radius);
        return button;
    }

    public static void setTextSize(TextView view, int unit, float size) {
        view.setTextSize(unit, size);
    }

    /** Sets the gravity and the string res (looked up under key) of a TextView. */
    public static void setText(TextView view, int gravity, String key, int res) {
        view.setGravity(gravity);
        view.setText(LocaleController.getString(res, key));
    }

    public static void setGravityAndText(TextView view, int gravity, String key, int res) {
        setText(view, gravity, key, res);
    }

    /** Appends the string res to the builder and gives the whole text. */
    public static String buildWithPrefix(int res, String key, StringBuilder builder) {
        builder.append(LocaleController.getString(res, key));
        return builder.toString();
    }

    public static String buildLabel(int res, String key, StringBuilder builder) {
        return buildWithPrefix(res, key, builder);
    }

    /** Shows the string res as an error bulletin of the factory. */
    public static void showMessage(String key, int res, BulletinFactory factory, ThemeResourceProvider resourcesProvider) {
        factory.createErrorBulletin(LocaleController.getString(res, key)).show();
    }

    /** The list stored under key, made and stored first when there is none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> ArrayList<T> getOrCreateList(LongSparseArray map, long key) {
        ArrayList<T> list = (ArrayList<T>) map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }

    /** A bottom that keeps only insetDp of a larger bottom padding. */
    public static int fitBottom(float insetDp, int padding, int bottom) {
        return bottom - padding + AndroidUtilities.dp(insetDp);
    }

    /** The far edge of an item of the given size set insetDp after start. */
    public static int fitLeft(float insetDp, int start, int size) {
        return start + AndroidUtilities.dp(insetDp) + size;
    }

    /** The near edge of an item of the given size set insetDp before end. */
    public static int fitRight(float insetDp, int end, int size) {
        return end - AndroidUtilities.dp(insetDp) - size;
    }

    /** The top of a grid row of rowHeightDp rows below top. */
    public static int computeRowTop(float rowHeightDp, int row, int top) {
        return top + row * AndroidUtilities.dp(rowHeightDp);
    }

    /** The position of slot index in a row of slots step wide, at the fraction within the slot. */
    public static float positionFor(int index, float fraction, float step, float start) {
        return start + (index + fraction) * step;
    }

    /** A random position between from and length + size past it. */
    public static float spread(float length, float size, float fraction, float from) {
        return from + fraction * (length + size);
    }
}
