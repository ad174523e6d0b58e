package app.tasks3;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A wide rounded button: a centred label with an optional second line, a spinner while loading,
 * a countdown that keeps it disabled. Filled buttons use the accent colour with white text,
 * plain ones the accent colour as text.
 */
public class ActionButton extends FrameLayout {
    public final ThemeResourceProvider resourcesProvider;
    public boolean filled;
    public final LinearLayout labels;
    public final TextView textView;
    public final TextView subtextView;
    public final ProgressBar progressView;
    public CharSequence text;
    public boolean loading;
    /** Set while an action of this button runs; guards repeated taps. */
    public boolean busy;
    /** Seconds left before the button can be used again. */
    public int countdown;
    public Runnable countdownRunnable;
    public int roundRadius = AndroidUtilities.dp(8);
    public int backgroundColor;
    public int textColor;
    public boolean secondaryStyle;
    public boolean accentStyle;
    /** How the label animates when it changes. */
    public final org.telegram.ui.Components.TextStyle textStyle = new org.telegram.ui.Components.TextStyle();

    public ActionButton(Context context, ThemeResourceProvider resourcesProvider, boolean filled) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        this.filled = filled;
        labels = new LinearLayout(context);
        labels.setOrientation(LinearLayout.VERTICAL);
        labels.setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        labels.addView(textView);
        subtextView = new TextView(context);
        subtextView.setGravity(Gravity.CENTER);
        subtextView.setSingleLine(true);
        subtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subtextView.setVisibility(View.GONE);
        labels.addView(subtextView);
        addView(labels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        progressView.setVisibility(View.GONE);
        int size = AndroidUtilities.dp(20);
        addView(progressView, new LayoutParams(size, size, Gravity.CENTER));
        setMinimumHeight(AndroidUtilities.dp(48));
        updateColors();
    }

    public int color(int key) {
        return resourcesProvider != null ? resourcesProvider.h(key) : Theme.getColor(key);
    }

    /** Colours from the theme and the style. */
    public void updateColors() {
        int accent = color(Theme.key_dialogButton);
        if (filled && !secondaryStyle) {
            backgroundColor = accent;
            textColor = 0xffffffff;
        } else {
            backgroundColor = secondaryStyle ? (accent & 0x00ffffff) | 0x1a000000 : 0;
            textColor = accent;
        }
        applyStyle();
    }

    /** Puts the current colours and radius on the background and the labels. */
    public void applyStyle() {
        float r = roundRadius;
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
        background.getPaint().setColor(backgroundColor);
        setBackground(background);
        textView.setTextColor(textColor);
        subtextView.setTextColor((textColor & 0x00ffffff) | 0xb3000000);
    }

    public void setup() {
        updateColors();
    }

    public void init() {
        updateColors();
    }

    public void refresh() {
        updateColors();
        setText(text, false, false);
    }

    public void setColor(int color) {
        backgroundColor = color;
        float r = roundRadius;
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
        background.getPaint().setColor(color);
        setBackground(background);
    }

    public void setTextColor(int color) {
        textColor = color;
        textView.setTextColor(color);
        subtextView.setTextColor((color & 0x00ffffff) | 0xb3000000);
    }

    public void setRoundRadius(int radius) {
        roundRadius = radius;
        applyStyle();
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        updateColors();
    }

    public void setSecondaryStyle() {
        secondaryStyle = true;
        updateColors();
    }

    public void setAccentStyle() {
        accentStyle = true;
        secondaryStyle = false;
        filled = true;
        updateColors();
    }

    public void setUseWrapContent(boolean wrap) {
        int padding = wrap ? AndroidUtilities.dp(16) : 0;
        setPadding(padding, 0, padding, 0);
    }

    public TextPaint getTextPaint() {
        return textView.getPaint();
    }

    public void setText(CharSequence text) {
        setText(text, false, false);
    }

    /** The label; with a countdown running its seconds follow the label. */
    public void setText(CharSequence text, boolean animated, boolean force) {
        this.text = text;
        if (countdown > 0 && text != null) {
            textView.setText(TextUtils.concat(text, " (", String.valueOf(countdown), ")"));
        } else {
            textView.setText(text);
        }
    }

    public void configure(CharSequence text, boolean animated, boolean force) {
        setText(text, animated, force);
    }

    /** A second, smaller line under the label; null removes it. */
    public void setSubtext(CharSequence subtext, boolean animated) {
        subtextView.setText(subtext);
        subtextView.setVisibility(subtext == null ? View.GONE : View.VISIBLE);
    }

    /** Shows the seconds left; the button takes no taps until they run out. */
    public void setCountdown(int seconds, boolean animated) {
        countdown = Math.max(0, seconds);
        setEnabled(countdown == 0);
        setText(text, animated, false);
    }

    /** A spinner in place of the labels; a loading button takes no taps. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        labels.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        setClickable(!loading);
    }
}
