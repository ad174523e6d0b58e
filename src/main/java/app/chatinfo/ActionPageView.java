/*
 * Builds one of two page layouts for the host fragment, picked by the mode given to the
 * constructor. Mode 1 gets a list, an action bar and a bottom row of two buttons. Every other mode
 * gets a list framed by the host's empty, progress and filter views, plus the host's main action
 * button. Both branches end by calling the inherited setupAnimator, which needs the list to exist.
 * Only for mode 0 is the reported content top scaled by the host's main transition, with the
 * host's filter view moved to follow it whenever the action bar offset is updated.
 */
package app.chatinfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import app.tasks3.ActionButton;
import buttons.ButtonClickHandler;

import layout.LayoutParamsFactory;

import app.animation.listeners.MenuItemClickHandler;

import media.ProgressCurve;

import app.dispatch2.ItemScrollListener;

import colors.ColorBlender;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ButtonFactory;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ColorBlend;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.ViewThemeState;
import org.telegram.ui.Components.FragmentView;
import org.zenlygram.android.R;

public final class ActionPageView extends BasePageLayout {
    /**
     * Fixed at construction; it picks both the layout the constructor builds and the branch taken
     * in contentTop and updateActionBarOffset. Only 1 has its own layout and only 0 has its own
     * offsets, so any other value gets the default layout with the base-class offsets.
     */
    public final int mode;
    /**
     * Holds the same object as the inherited host field.
     */
    public final HostFragment host2;

    public ActionPageView(HostFragment host, Context context, int mode) {
        super(host, context);
        this.mode = mode;
        this.host2 = host;
        switch (mode) {
            case 1: {
                // The list is built first because the scroll listener, the container insert and
                // setupAnimator below all use it.
                this.listView = new FragmentView(context, host.currentAccount, 0, false, new CommunityRowsLoader(host, 5),
                        new CommunityRowActions(host, 5), null, host.resourcesProvider);
                this.listView.setupLayout();
                this.listView.adapter.applyBackground = false;
                // With clip-to-padding off, rows can draw into the bottom padding, which reserves
                // the navigation bar height plus 60dp so the last row can scroll up past that
                // band.
                this.listView.setClipToPadding(false);
                this.listView.setPadding(0, 0, 0, AndroidUtilities.navigationBarHeight + AndroidUtilities.dp(60.0F));
                this.listView.j(new ItemScrollListener(this, 24));
                // Inserted at child index 0, so the list sits beneath the fade view the base
                // constructor already added and beneath the bar and buttons added after it.
                this.container.addView(this.listView, 0, LayoutParamsFactory.createFrame(-1.0F, -1));
                this.actionBar = new ActionBar(context, host.resourcesProvider);
                this.actionBar.setOccupyStatusBar(false);
                ThemeHelper.bindColor(this.actionBar, 5, Theme.key_background, host.resourcesProvider);
                ThemeHelper.bindColor(this.actionBar, 3, Theme.key_actionBarItems, host.resourcesProvider);
                this.actionBar.setBackButtonImage(R.drawable.ic_ab_back);
                ThemeHelper.bindColor(this.actionBar, 1, Theme.key_actionBarText, host.resourcesProvider);
                this.actionBar.setTitle(LocaleController.getString(2131751886, null));
                this.actionBar.getTitleTextView().setTranslationX(-AndroidUtilities.dp(18.0F));
                this.actionBar.setActionBarMenuOnItemClick(new MenuItemClickHandler(this, 17));
                this.container.addView(this.actionBar, LayoutParamsFactory.createFrame(-1, 56, 48));
                LinearLayout layout = ButtonFactory.createLinearLayout(context, 0);
                layout.setPadding(AndroidUtilities.dp(7.0F), 0, AndroidUtilities.dp(7.0F), AndroidUtilities.dp(12.0F));
                ActionButton firstButton = new ActionButton(context, host.resourcesProvider, true);
                firstButton.setAccentStyle();
                // Tints the first button with a 0.125 blend of the accent and background colors;
                // the block below registers the same two keys and ratio, so a theme change can
                // recompute the same tint.
                firstButton.setColor(ColorBlender.blend(0.125F,
                        Theme.getColor(Theme.key_buttonAccent, host.resourcesProvider),
                        Theme.getColor(Theme.key_background, host.resourcesProvider)));
                firstButton.setText(LocaleController.getString(2131751900, null));
                firstButton.refresh();
                // Bind the button's existing background to a blend of the accent and background colors
                if (firstButton.getBackground() != null) {
                    Drawable background = firstButton.getBackground();
                    ThemeResourceProvider provider = host.resourcesProvider;
                    firstButton.setBackground(background);
                    // The view's theme state takes the current drawable, and both blends are
                    // cleared first so no earlier blend stays attached when the background blend
                    // is set.
                    ViewThemeState state = ThemeHelper.getViewState(firstButton, true);
                    state.background = background;
                    state.backgroundBlend = null;
                    state.foregroundBlend = null;
                    if (background != null) {
                        ColorBlend blend = new ColorBlend();
                        state.backgroundBlend = blend;
                        blend.setup(Theme.key_buttonAccent, Theme.key_background, 3, 0.125F, provider);
                        blend.drawableState = ThemeHelper.captureState(background);
                    }
                }
                // Both buttons use the same listener type and differ only by the index passed: 0
                // here and 1 for the second.
                firstButton.setOnClickListener(new ToggleClickListener(this, 0));
                layout.addView(firstButton, LayoutParamsFactory.createLinear(0, 48, 1.0F, 0, 4, 0, 4, 0));
                // The second button keeps the default look, with no accent style, color or
                // theme-state binding like the first.
                ActionButton secondButton = new ActionButton(context, host.resourcesProvider, true);
                secondButton.setText(LocaleController.getString(2131751902, null));
                secondButton.refresh();
                secondButton.setOnClickListener(new ToggleClickListener(this, 1));
                layout.addView(secondButton, LayoutParamsFactory.createLinear(0, 48, 1.0F, 0, 4, 0, 4, 0));
                this.container.addView(layout, LayoutParamsFactory.createFramePx(-2.0F, -1, 80, 0, 0, 0,
                        AndroidUtilities.navigationBarHeight));
                this.setupAnimator();
                return;
            }
            default: {
                AndroidUtilities.prepareView(this.fadeView);
                this.listView = new FragmentView(context, host.currentAccount, 0, false, new CommunityRowsLoader(host, 3),
                        new CommunityRowActions(host, 2), null, host.resourcesProvider);
                this.listView.setupLayout();
                this.listView.adapter.applyBackground = false;
                this.listView.setClipToPadding(false);
                this.listView.setPadding(0, 0, 0, AndroidUtilities.navigationBarHeight + AndroidUtilities.dp(60.0F));
                // Order sets the stacking. The empty view goes in first, then the list is inserted
                // at index 0 beneath it and the fade view, and the progress view is added last so
                // it draws above the list.
                this.container.addView(host.mainEmptyView, LayoutParamsFactory.createFrameMatchParent());
                this.container.addView(this.listView, 0, LayoutParamsFactory.createFrame(-1.0F, -1));
                this.container.addView(host.mainProgressView, LayoutParamsFactory.createFrameMatchParent());
                this.actionBar = new ActionBar(context, host.resourcesProvider);
                this.actionBar.setOccupyStatusBar(false);
                ThemeHelper.bindColor(this.actionBar, 5, Theme.key_background, host.resourcesProvider);
                ThemeHelper.bindColor(this.actionBar, 3, Theme.key_actionBarItems, host.resourcesProvider);
                // Single mode changes two things here: the back button shows a close icon instead
                // of a back arrow, and the main action button is hidden.
                boolean single = host.singleMode;
                this.actionBar.setBackButtonImage(single ? R.drawable.ic_ab_close : R.drawable.ic_ab_back);
                ThemeHelper.bindColor(this.actionBar, 1, Theme.key_actionBarText, host.resourcesProvider);
                this.actionBar.setTitle(LocaleController.getString(2131751988, null));
                this.actionBar.getTitleTextView().setTranslationX(-AndroidUtilities.dp(18.0F));
                this.actionBar.setActionBarMenuOnItemClick(new MenuItemClickHandler(this, 15));
                this.container.addView(this.actionBar, LayoutParamsFactory.createFrame(-1, 56, 48));
                this.container.addView(host.mainFilterView,
                        LayoutParamsFactory.createFrame(-1, 40.0F, 48, 11.0F, 0.0F, 11.0F, 0.0F));
                // The menu gets one item, id 3 with the search icon; its clicks reach the handler
                // installed through setActionBarMenuOnItemClick above.
                ActionBarMenu menu = this.actionBar.createMenu();
                menu.setGlassMode(true);
                menu.setTranslationX(-AndroidUtilities.dp(7.0F));
                menu.addItem(3, R.drawable.outline_header_search);
                // The button is stored on the host rather than on this page, so the host can reach
                // it after construction; visibility 8 below is View.GONE, which also drops it from
                // layout.
                host.mainActionButton = new ActionButton(this.getContext(), host.resourcesProvider, true);
                host.mainActionButton.refresh();
                host.mainActionButton.setText(LocaleController.getString(2131747830, null));
                host.mainActionButton.setOnClickListener(new ButtonClickHandler(this, 8));
                if (single) {
                    host.mainActionButton.setVisibility(8);
                }
                this.container.addView(host.mainActionButton, LayoutParamsFactory.createFramePx(48.0F, -1, 80,
                        AndroidUtilities.dp(12.0F), 0,
                        AndroidUtilities.dp(12.0F), AndroidUtilities.navigationBarHeight + AndroidUtilities.dp(12.0F)));
                this.setupAnimator();
                return;
            }
        }
    }

    @Override
    public float contentTop() {
        switch (mode) {
            case 0:
                // Scales the base result by the eased transition value. For example, if the curve
                // returns 0.5 and the topmost list row sits at 400px, the page reports 200px; a
                // curve value of 0 pins the top at 0.
                return ProgressCurve.apply(this.host2.mainTransition.value) * super.contentTop();
            default:
                return super.contentTop();
        }
    }

    @Override
    public void updateActionBarOffset() {
        switch (mode) {
            case 0:
                // The base call already places the action bar at max(status bar height,
                // contentTop()). The filter view then follows 4dp below the same top but never
                // higher than 8dp under the status bar. With a 24px status bar at density 1 and a
                // top of 100px, the filter lands at max(32, 104) = 104px; with a top of 10px it
                // stays at 32px.
                super.updateActionBarOffset();
                this.host2.mainFilterView.setTranslationY(Math.max(AndroidUtilities.dp(8.0F) + AndroidUtilities.statusBarHeight,
                        contentTop() + AndroidUtilities.dp(4.0F)));
                return;
            default:
                super.updateActionBarOffset();
        }
    }
}
