/*
 * Builds the page for one dialog, identified by the host's dialogId. The page holds a list with a
 * row loader and two row action handlers, and an action bar titled with the dialog's name and
 * carrying its avatar. It also holds the host's dialog filter, empty and progress views, plus a
 * bottom action button stored on the host. ChatObject checks for that dialog decide one menu item
 * and the button's label. The content top is always scaled by the host's dialog transition, and
 * the filter view follows it whenever the action bar offset is updated.
 */
package app.chatinfo;

import android.content.Context;
import android.text.SpannableStringBuilder;

import app.tasks3.ActionButton;
import buttons.ButtonClickHandler;

import layout.LayoutParamsFactory;

import app.animation.listeners.MenuItemClickHandler;

import media.ProgressCurve;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.Components.DialogAvatarDrawable;
import org.telegram.ui.Components.DialogAvatarView;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.MiniGramIconSpan;
import org.zenlygram.android.R;

public final class SearchPageView extends BasePageLayout {
    public final DialogAvatarDrawable avatarDrawable;
    public final DialogAvatarView avatarView;
    /**
     * Holds the same object as the inherited host field.
     */
    public final HostFragment host3;

    public SearchPageView(HostFragment host, Context context) {
        super(host, context);
        this.host3 = host;
        this.listView = new FragmentView(context, host.currentAccount, 0, false, new CommunityRowsLoader(host, 4),
                new CommunityRowActions(host, 3), new CommunityRowActions(host, 4), host.resourcesProvider);
        this.listView.setupLayout();
        this.listView.adapter.applyBackground = false;
        this.listView.setClipToPadding(false);
        this.listView.setPadding(0, 0, 0, AndroidUtilities.navigationBarHeight + AndroidUtilities.dp(60.0F));
        AndroidUtilities.prepareView(this.fadeView);
        this.container.addView(host.dialogEmptyView, LayoutParamsFactory.createFrameMatchParent());
        // Added without an index, unlike the lists in ActionPageView, so it draws above the fade
        // view and the dialog empty view and below the progress view added next.
        this.container.addView(this.listView, LayoutParamsFactory.createFrameMatchParent());
        this.container.addView(host.dialogProgressView, LayoutParamsFactory.createFrameMatchParent());
        this.actionBar = new ActionBar(context, host.resourcesProvider);
        this.actionBar.setOccupyStatusBar(false);
        ThemeHelper.bindColor(this.actionBar, 5, Theme.key_background, host.resourcesProvider);
        ThemeHelper.bindColor(this.actionBar, 3, Theme.key_actionBarItems, host.resourcesProvider);
        this.actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        ThemeHelper.bindColor(this.actionBar, 1, Theme.key_actionBarText, host.resourcesProvider);
        this.actionBar.setTitle(DialogObject.getName(host.dialogId));
        this.actionBar.getTitleTextView().setTranslationX(-AndroidUtilities.dp(18.0F));
        this.actionBar.setActionBarMenuOnItemClick(new MenuItemClickHandler(this, 16));
        // The avatar view is placed inside the action bar itself, so it moves with the bar's
        // translation in updateActionBarOffset.
        this.avatarDrawable = new DialogAvatarDrawable(host.dialogId);
        this.avatarView = new DialogAvatarView(this.getContext());
        this.avatarView.setRoundRadius(AndroidUtilities.dp(9.0F));
        this.avatarView.setDialog(host.dialogId, this.avatarDrawable);
        this.actionBar.addView(this.avatarView, LayoutParamsFactory.createFrame(27.33F, 27.33F, 83, 14.33F, 0.0F, 0.0F, 14.33F));
        this.container.addView(this.actionBar, LayoutParamsFactory.createFrame(-1, 56, 48));
        this.container.addView(host.dialogFilterView, LayoutParamsFactory.createFrame(-1, 40.0F, 48, 11.0F, 0.0F, 11.0F, 0.0F));
        ActionBarMenu menu = this.actionBar.createMenu();
        menu.setGlassMode(true);
        menu.setTranslationX(-AndroidUtilities.dp(7.0F));
        menu.addItem(3, R.drawable.outline_header_search);
        // The search item, id 3, is always present; the item with id 2 is added only when
        // ChatObject.canManage allows it for this dialog.
        if (ChatObject.canManage(host.dialogId)) {
            menu.addItem(2, R.drawable.msg_download_settings);
        }
        ActionButton btn = new ActionButton(this.getContext(), host.resourcesProvider, true);
        btn.refresh();
        // With right 27, the label is "+ " followed by the localized text, and the icon span
        // covers the "+" at index 0 to 1. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
        // inserted at either edge is not taken into the span. Without that right, the label uses
        // the same string resource as ActionPageView's main action button.
        if (ChatObject.hasRight(27, host.dialogId)) {
            MiniGramIconSpan span = new MiniGramIconSpan(R.drawable.filled_add_album, 0);
            SpannableStringBuilder sb = new SpannableStringBuilder("+ ");
            sb.append(LocaleController.getString(2131751989, null));
            sb.setSpan(span, 0, 1, 33);
            btn.setText(sb);
        } else {
            btn.setText(LocaleController.getString(2131747830, null));
        }
        // Stored on the host so the host can reach the button after construction.
        host.dialogActionButton = btn;
        btn.setOnClickListener(new ButtonClickHandler(this, 9));
        this.container.addView(btn, LayoutParamsFactory.createFramePx(48.0F, -1, 80,
                AndroidUtilities.dp(12.0F), 0,
                AndroidUtilities.dp(12.0F), AndroidUtilities.navigationBarHeight + AndroidUtilities.dp(12.0F)));
        this.setupAnimator();
    }

    @Override
    public final float contentTop() {
        // Unlike ActionPageView there is no mode check: the base top is always multiplied by the
        // eased dialog transition. A curve value of 0 reports a top of 0, and a value of 1 reports
        // the topmost row position unchanged.
        return ProgressCurve.apply(this.host3.dialogTransition.value) * super.contentTop();
    }

    @Override
    public final void updateActionBarOffset() {
        super.updateActionBarOffset();
        // The filter follows 4dp below the content top but never higher than 8dp below the status
        // bar. For example, a 24px status bar at density 1 and a top of 50px give max(32, 54) =
        // 54px.
        this.host3.dialogFilterView.setTranslationY(Math.max(AndroidUtilities.dp(8.0F) + AndroidUtilities.statusBarHeight,
                contentTop() + AndroidUtilities.dp(4.0F)));
    }
}
