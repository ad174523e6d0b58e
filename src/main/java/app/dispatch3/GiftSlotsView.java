package app.dispatch3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The reveal of won gifts: a row of slots over a gradient, with a glow behind; a broken gift shows
 * brokenView. colors and altColors hold four colours each (entries 2 and 3 are the gift's).
 */
public class GiftSlotsView extends FrameLayout {
    public int[] colors = new int[4];
    public int[] altColors = new int[4];
    public final GradientBackground backgroundView;
    public final GradientBackground gradient;
    public final RaysView glowView;
    public final SlotContainer slotContainer;
    public View brokenView;

    public GiftSlotsView(Context context, int slots) {
        super(context);
        backgroundView = new GradientBackground(context);
        gradient = new GradientBackground(context);
        glowView = new RaysView(context);
        slotContainer = new SlotContainer(context, slots);
        addView(backgroundView);
        addView(gradient);
        addView(glowView);
        addView(slotContainer);
    }
}
