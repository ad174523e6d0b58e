package app.tasks3;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * The bottom part of a sheet that can grow: setContainerHeight sets its height, up to heightLimit,
 * and the info card below is laid out again.
 */
public class SheetContainer extends FrameLayout {
    public final ThemeResourceProvider resourcesProvider;
    public final CardInfoView cardInfoView;
    /** The tallest the container may grow, in px. */
    public float heightLimit = Float.MAX_VALUE;
    public float containerHeight;

    public SheetContainer(Context context, ThemeResourceProvider resourcesProvider, CardInfoView cardInfoView) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        this.cardInfoView = cardInfoView;
    }

    public void setContainerHeight(float height) {
        containerHeight = Math.min(height, heightLimit);
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = (int) containerHeight;
            setLayoutParams(params);
        }
        if (cardInfoView != null) {
            cardInfoView.run();
        }
    }
}
