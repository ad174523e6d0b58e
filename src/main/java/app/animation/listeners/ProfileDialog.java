package app.animation.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tasks3.ActionButton;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.Components.ListAdapter;

/**
 * A profile sheet: a header over the title and a description, a grid list (a row's u gives its
 * spans, else the layout manager's span count) and a bottom bar with a button. A caller may
 * customize it once (customized).
 */
public class ProfileDialog extends v2_2 {
    /** The bar under the sheet's content, with its button. */
    public static class BottomBar extends FrameLayout {
        public final ActionButton button;

        public BottomBar(Context context, ThemeResourceProvider resourcesProvider) {
            super(context);
            button = new ActionButton(context, resourcesProvider, true);
            addView(button);
        }

        public void setButtonVisible(boolean visible) {
            button.setVisibility(visible ? View.VISIBLE : View.GONE);
            setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final long dialogId;
    public final TLRPC.UserFull userFull;
    public boolean customized;
    public View headerView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final BottomBar bottomBar;
    public s4.r_2 layoutManager;
    public ListAdapter listAdapter;

    public ProfileDialog(Context context, int currentAccount, long dialogId, TLRPC.UserFull userFull, ThemeResourceProvider resourcesProvider) {
        super(0, context, resourcesProvider, false);
        this.currentAccount = currentAccount;
        this.dialogId = dialogId;
        this.userFull = userFull;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        headerView = new View(context);
        content.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(120)));
        titleView = new TextView(context);
        content.addView(titleView);
        descriptionView = new TextView(context);
        content.addView(descriptionView);
        bottomBar = new BottomBar(context, resourcesProvider);
        content.addView(bottomBar);
        this.b = content;
    }
}
