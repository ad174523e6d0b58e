package app.animation.listeners;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.tasks3.ActionButton;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.Components.Bulletin;

/**
 * A gift sheet: its content (which slides sideways as its pages change), its action button (busy
 * while a request runs) and the gift's auction details; bulletins show in containerLayout.
 */
public class GiftSheet extends v2_2 {
    /** Animates the sheet's width as pages change. */
    public interface SheetAnimator {
        float getAnimatedWidth();
    }

    /** The gift's auction: how many gifts each round gives away. */
    public static class Details {
        public int gifts_per_round;
    }

    /** What the sheet knows about the gift. */
    public static class GiftInfo {
        public final Details details = new Details();
    }

    public final FrameLayout containerLayout;
    public final View contentView;
    public final ActionButton actionButton;
    public SheetAnimator sheetAnimator;
    public boolean busy;
    public final GiftInfo giftInfo = new GiftInfo();

    public GiftSheet(Context context, int currentAccount, ThemeResourceProvider resourcesProvider) {
        super(0, context, resourcesProvider, false);
        this.currentAccount = currentAccount;
        containerLayout = new FrameLayout(context);
        contentView = new FrameLayout(context);
        actionButton = new ActionButton(context, resourcesProvider, true);
        containerLayout.addView(contentView);
        containerLayout.addView(actionButton);
        this.b = containerLayout;
    }

    /** Hides what is shown over the sheet (its bulletin), so a new one can take its place. */
    public void hideOverlays() {
        Bulletin visible = Bulletin.getVisibleBulletin();
        if (visible != null) {
            visible.hide();
        }
    }
}
