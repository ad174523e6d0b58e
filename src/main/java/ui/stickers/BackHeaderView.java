/*
 * Builds a header row with a back arrow button and a single-line, end-ellipsized title, both
 * tinted from one theme color key at different opacities. The constructor lays out both children
 * and then calls updateColors, which reapplies the tints whenever the theme changes. addColorKeys
 * reports that same key, and setOnBackClickListener forwards clicks on the arrow to the caller.
 */
package ui.stickers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;

import androidx.core.graphics.ColorUtils;

import layout.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.b6_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.zenlygram.android.R;

public final class BackHeaderView extends FrameLayout implements b6_2 {

    public final ImageView backButton;
    public final TextView titleView;
    public final ThemeResourceProvider resourcesProvider;

    /**
     * colorSet and currentColor cache the last full-opacity color so updateColors can skip
     * rebuilding the arrow filter and background; colorSet is needed because currentColor starts
     * at 0, which is itself a valid color.
     */
    public boolean colorSet;
    public int currentColor;

    public BackHeaderView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;

        backButton = new ImageView(context);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setImageResource(R.drawable.msg_arrow_back);

        // The button spans 6 to 54 from the start edge, and the title's start margin of 50 places
        // the text right beside it.
        addView(backButton, LayoutParamsFactory.createFrame(48, 48, Gravity.START | Gravity.CENTER_VERTICAL, 6, 0, 0, 0));

        titleView = new TextView(context);
        titleView.setText(LocaleController.N0(2131751167, null));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTypeface(AndroidUtilities.o());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        addView(titleView, LayoutParamsFactory.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL, 50, 0, 16, 0));

        updateColors();
    }

    /**
     * The theme color's own alpha is replaced, not multiplied: alpha 0.6 gives (int) 153, 0.1
     * gives (int) 25.5 = 25, and 1 gives 255.
     */
    public int getColorWithAlpha(final float alpha) {
        final int color = Theme.w0(Theme.Kl, resourcesProvider);
        return ColorUtils.setAlphaComponent(color, (int) (alpha * 255));
    }

    @Override
    public void addColorKeys(HashSet<Integer> out) {
        out.add(Theme.Kl);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    @Override
    public void updateColors() {
        // The title color is set before the early return, so it is refreshed on every call.
        titleView.setTextColor(getColorWithAlpha(0.6f));

        final int newColor = getColorWithAlpha(1f);
        // Only the full-opacity color is compared, because the 0.6 and 0.1 tints below are derived
        // from the same color and change exactly when it does.
        if (colorSet && newColor == currentColor) return;

        colorSet = true;
        currentColor = newColor;

        final PorterDuffColorFilter filter = new PorterDuffColorFilter(getColorWithAlpha(0.6f), PorterDuff.Mode.MULTIPLY);
        backButton.setColorFilter(filter);
        // The first call creates the background from the 0.1 tint; later color changes pass the
        // existing drawable to Theme.H1 instead of allocating a new one.
        if (backButton.getBackground() != null) {
            Theme.H1(backButton.getBackground(), getColorWithAlpha(0.1f), true);
        } else {
            backButton.setBackground(Theme.h0(getColorWithAlpha(0.1f), 1, -1));
        }
    }
}
