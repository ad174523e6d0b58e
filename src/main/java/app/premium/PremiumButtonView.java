/*
 * Row view holding a single ActionButton, which is exposed through the button field for the binder
 * to fill.
 */
package app.premium;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.layout.LayoutParamsFactory;
import app.tasks3.ActionButton;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

public final class PremiumButtonView extends FrameLayout {
    public final ActionButton button;

    public PremiumButtonView(Context context, ThemeResourceProvider themeResourceProvider) {
        super(context);
        setTag(-33024);
        ActionButton actionButton = new ActionButton(context, themeResourceProvider, true);
        this.button = actionButton;
        // The button is full width and 48dp tall, with 12dp margins on every side.
        addView(actionButton, LayoutParamsFactory.createFrame(-1, 48.0f, 48, 12.0f, 12.0f, 12.0f, 12.0f));
    }

    @Override // android.widget.FrameLayout
    public final void onMeasure(int i, int i2) {
        // Width keeps the parent's size and height is forced to exactly 72dp (exact mode). That is
        // the 48dp button plus its 12dp top and bottom margins.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(i), 1073741824), View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(72.0f), 1073741824));
    }
}
