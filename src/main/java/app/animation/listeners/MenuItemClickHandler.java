package app.animation.listeners;

import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * An action bar's menu listener; kind picks the screen. Kind 12: the back button closes the screen;
 * kind 0: it closes the gift picker; kinds 15, 16 and 17: the community host's main, dialog and
 * requests pages (onPageItemClick).
 */
public final class MenuItemClickHandler extends ActionBar.ActionBarMenuOnItemClick {
    public final Object owner;
    public final int kind;

    /** The gift picker's menu (kind 0), with its "more" item, for the dialog. */
    public Object menuItem;
    public long dialogId;

    public MenuItemClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public MenuItemClickHandler(org.telegram.ui.Components.ea_2 sheet, Object menuItem, long dialogId) {
        this(sheet, 0);
        this.menuItem = menuItem;
        this.dialogId = dialogId;
    }

    @Override
    public void onItemClick(int id) {
        if (kind == 12 && id == -1) {
            ((BaseFragment) owner).finishFragment();
        } else if (kind == 15 || kind == 16 || kind == 17) {
            onPageItemClick(((app.chatinfo.BasePageLayout) owner).host, id);
        } else if (kind == 0 && id == -1) {
            // The picker's back button closes the sheet.
            ((android.app.Dialog) owner).dismiss();
        }
    }

    /**
     * Back leaves the main page's screen and steps from the dialog page to the main page and from
     * the requests page to the dialog page; search (3) shows the page's search field; the dialog
     * page's settings item (2) opens the community's settings.
     */
    private void onPageItemClick(app.chatinfo.HostFragment host, int id) {
        if (id == -1) {
            if (kind == 15) {
                host.dismiss();
            } else {
                host.contentView.setCurrentPosition(kind == 16 ? 0 : 1);
            }
        } else if (id == 3) {
            (kind == 15 ? host.searchAnimator : host.chatAnimator).animate(true, true);
            org.telegram.messenger.AndroidUtilities.showKeyboard((kind == 15 ? host.searchField : host.chatSearchField).input);
        } else if (id == 2) {
            new app.chatinfo.CommunityDeferredAction(host, 2).run();
        }
    }
}
