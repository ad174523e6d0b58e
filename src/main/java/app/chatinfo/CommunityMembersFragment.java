package app.chatinfo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.Components.FragmentView;

/** A sheet over a community with two pages, its join requests and its members, each a list of rows. */
public class CommunityMembersFragment extends BottomSheet {
    public final BaseFragment parentFragment;
    public final Tab requestsTab;
    public final Tab membersTab;
    public final Pager pager;

    public CommunityMembersFragment(BaseFragment parentFragment, FragmentView requestsList, FragmentView membersList) {
        super(parentFragment.getContext(), false, parentFragment.getResourceProvider());
        this.parentFragment = parentFragment;
        Context context = parentFragment.getContext();
        requestsTab = new Tab(new Content(context, requestsList));
        membersTab = new Tab(new Content(context, membersList));
        pager = new Pager(context, requestsTab.content, membersTab.content);
        setCustomView(pager);
    }

    /** One page of the sheet. */
    public static final class Tab {
        public final Content content;

        public Tab(Content content) {
            this.content = content;
        }
    }

    /** A page's view: its list of rows. */
    public static final class Content extends FrameLayout {
        public final FragmentView listView;

        public Content(Context context, FragmentView listView) {
            super(context);
            this.listView = listView;
            addView(listView);
        }
    }

    /** Shows one page at a time. */
    public static final class Pager extends FrameLayout {
        private final View[] pages;

        public Pager(Context context, View... pages) {
            super(context);
            this.pages = pages;
            for (View page : pages) {
                addView(page);
            }
            scrollToPage(0);
        }

        public void scrollToPage(int index) {
            for (int i = 0; i < pages.length; i++) {
                pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * A chat picked (and made a supergroup) for the community is linked to it; a failure shows as
     * a bulletin over the parent screen.
     */
    public void onChatSelected(org.telegram.tgnet.TLRPC.Chat chat, long communityId, boolean hidden) {
        if (chat == null) {
            return;
        }
        org.telegram.messenger.MessagesController.getInstance(currentAccount).O2(-chat.id, communityId, false, hidden, (response, error) -> {
            if (error != null) {
                org.telegram.ui.Components.BulletinFactory.of(parentFragment).showForError((org.telegram.tgnet.TLRPC.TL_error) error, false);
            }
        });
    }
}
