/*
 * Builds the sheet's views once, in the constructor: a vertical content layout inside a scroll
 * view inside a frame, and the frame becomes the base sheet's content through its field b.
 * setStars keeps the latest price and also shows it on limitPreview once that preview has been
 * set.
 */
package app.dispatch3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

import app.tasks3.ActionButton;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.Components.Premium.LimitPreviewView;

/**
 * The sheet about a gift's upgrade price: the Stars it costs now (limitPreview), the schedule of
 * prices and a button; the price follows the latest payment form (setStars).
 */
public class ThemeDelegate extends v2_2 {
    public final ThemeResourceProvider resourceProvider;
    public List prices;
    public final int horizontalPadding = AndroidUtilities.dp(16);
    public LimitPreviewView limitPreview;
    public final LinearLayout contentLayout;
    public final FrameLayout containerView;
    public final View listView;
    public FrameLayout buttonContainer;
    public ActionButton button;
    public long stars;

    public ThemeDelegate(Context context, ThemeResourceProvider resourcesProvider) {
        super(0, context, resourcesProvider, false);
        this.resourceProvider = resourcesProvider;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(contentLayout);
        // listView is the scroll view itself, not a separate list.
        listView = scroll;
        containerView = new FrameLayout(context);
        containerView.addView(scroll);
        this.b = containerView;
    }

    public void setStars(long stars) {
        this.stars = stars;
        // The price is kept even while limitPreview is still null. The cast keeps only the low 32
        // bits, so a count above Integer.MAX_VALUE shows as a different number.
        if (limitPreview != null) {
            limitPreview.setCount((int) stars, 0);
        }
    }
}
