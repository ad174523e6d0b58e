package app.dispatch3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.animation.listeners.MessageRecord;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.AvatarImageView;

/**
 * The top of a gift sheet: a header, the gift's content (scaled while it animates), an overlay, two
 * cross-faded pages (primary, secondary) and the gift thumbnails; its buttons run the given actions.
 * update shows the pending state once it has been applied.
 */
public class BaseLayout extends FrameLayout {
    public final ThemeResourceProvider theme;
    public final Runnable worker;
    public final MessageRecord[] actions;
    public final View headerView;
    public final View contentView;
    public final View overlayView;
    public final View primary;
    public final View secondary;
    public final AvatarImageView[] thumbs = new AvatarImageView[3];
    public float scale = 1.0f;
    public boolean animating;
    public int appliedState;
    public int pendingState;
    public Object target;
    public int ribbonColor;

    public BaseLayout(Context context, ThemeResourceProvider theme, Runnable worker, MessageRecord close, MessageRecord settings, MessageRecord menu, MessageRecord transfer, MessageRecord wear, MessageRecord share, MessageRecord resell) {
        super(context);
        this.theme = theme;
        this.worker = worker;
        this.actions = new MessageRecord[]{close, settings, menu, transfer, wear, share, resell};
        headerView = new View(context);
        contentView = new FrameLayout(context);
        overlayView = new View(context);
        primary = new FrameLayout(context);
        secondary = new FrameLayout(context);
        secondary.setAlpha(0.0f);
        addView(contentView);
        addView(primary);
        addView(secondary);
        addView(overlayView);
        addView(headerView);
        headerView.setOnClickListener(close);
        for (int i = 0; i < thumbs.length; i++) {
            thumbs[i] = new AvatarImageView(context);
            ((FrameLayout) primary).addView(thumbs[i]);
        }
    }

    /** The height the layout ends at once its animation is over. */
    public int getFinalHeight() {
        return getMeasuredHeight();
    }

    /** The height it takes now. */
    public float getRealHeight() {
        return getHeight();
    }

    public void applyRibbonColor(int color) {
        ribbonColor = color;
    }

    /** Shows the target in the applied state. */
    public void update(Object target) {
        this.target = target;
        invalidate();
    }
}
