package app.chatinfo;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The community host screen: its pages (the community's chats, the chats to add, and search) in a
 * pager, {@link TabAdapter} kind 0 handing them out; in single mode it shows the third page alone.
 */
public class HostFragment extends BaseFragment implements org.telegram.ui.Cells.p2_2 {
    /** Only one page (the third) is shown. */
    public boolean singleMode;
    public BasePageLayout firstPage;
    public BasePageLayout secondPage;
    public BasePageLayout thirdPage;
    /** The theme the screen and its pages are drawn in. */
    public org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider;
    /** The screen this one was opened from. */
    public BaseFragment parentFragment;
    public android.content.Context context;
    /** The community shown, its chat, and whether its notifications are on. */
    public long communityId;
    public org.telegram.tgnet.TLRPC.Chat chat;
    public boolean notify;
    /** The dialog of the dialog page. */
    public long dialogId;
    /** What the search and the chat search look for now. */
    public String searchQuery;
    public String chatSearchQuery;
    /** The keyboard is to come up once the search field shows. */
    public boolean keyboardPending;
    /** The system bars' and the keyboard's insets, as the window last gave them. */
    public androidx.core.graphics.Insets systemInsets;
    public androidx.core.graphics.Insets imeInsets;
    /** The community's pending join requests, once loaded. */
    public java.util.ArrayList requests;
    /** The text of the suggested chats row. */
    public CharSequence suggestedChats;

    /** The views the pages lay over their lists: the empty state, the spinner and the filter row, for the main page and the dialog page. */
    public android.view.View mainEmptyView;
    public android.view.View mainProgressView;
    public android.view.View mainFilterView;
    public android.view.View dialogEmptyView;
    public android.view.View dialogProgressView;
    public android.view.View dialogFilterView;
    /** The bottom buttons of the main page and the dialog page. */
    public app.tasks3.ActionButton mainActionButton;
    public app.tasks3.ActionButton dialogActionButton;

    /** Closes the screen. */
    public void dismiss() {
        finishFragment();
    }
}
