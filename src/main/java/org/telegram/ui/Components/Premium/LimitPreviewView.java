package org.telegram.ui.Components.Premium;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A badge of an icon and a number (a count against a limit, or an amount of Stars). */
public class LimitPreviewView extends LinearLayout {
    public final ImageView iconView;
    public final TextView countView;
    public int current;
    public int limit;

    public LimitPreviewView(int iconRes, int current, int limit, Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        iconView.setImageResource(iconRes);
        addView(iconView);
        countView = new TextView(context);
        addView(countView);
        setCount(current, limit);
    }

    public void setIconScale(float scale) {
        iconView.setScaleX(scale);
        iconView.setScaleY(scale);
    }

    /** Shows current, and the limit when there is one. */
    public void setCount(int current, int limit) {
        this.current = current;
        this.limit = limit;
        countView.setText(limit > 0 ? current + "/" + limit : String.valueOf(current));
    }
}
