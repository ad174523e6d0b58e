package org.telegram.ui.ActionBar;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.BulletinFactory;

/** Small steps that many view builders share. */
public final class c_2 {
    private c_2() {
    }

    /** An image view showing the drawable. */
    public static ImageView f(Context context, int drawableRes) {
        ImageView view = new ImageView(context);
        view.setImageResource(drawableRes);
        view.setScaleType(ImageView.ScaleType.CENTER);
        return view;
    }

    /** Adds the view to the parent with the params and makes the next text view. */
    public static TextView g(ViewGroup parent, View view, ViewGroup.LayoutParams params, Context context) {
        parent.addView(view, params);
        return new TextView(context);
    }

    /** Sets the text size (in the unit) and gravity; answers the line spacing to add, in px. */
    public static float d(TextView view, int unit, float size, int gravity, float spacingDp) {
        view.setTextSize(unit, size);
        view.setGravity(gravity);
        return AndroidUtilities.dp(spacingDp);
    }

    /** Appends the string of the id, then the separator. */
    public static void p(String key, int stringId, StringBuilder builder, String separator) {
        builder.append(LocaleController.getString(stringId, key));
        builder.append(separator);
    }

    /** Shows the string of the id as an error bulletin. */
    public static void q(String key, int stringId, BulletinFactory factory) {
        factory.createErrorBulletin(LocaleController.getString(stringId, key)).show();
    }
}
