package app.tasks3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ContainerLayout;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.v2_2;

/**
 * The sheet that picks who sees a story and how: the audience type (0 everyone, 1 close friends,
 * 2 contacts, 3 selected people and groups, 4 another list), screenshots, keeping it in the
 * profile, sharing, albums, and for live stories the stream URL. Page 0 lists the choices, page 1
 * the people of the chosen type.
 */
public class StoryPrivacySheet extends v2_2 {
    /** The style of the sheet's progress dialogs. */
    public static final int STYLE = 3;

    /** Two pages side by side; one shows at a time. */
    public static class Pager extends FrameLayout {
        public int position;

        public Pager(Context context) {
            super(context);
        }

        public void setPosition(int position) {
            this.position = position;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** The sheet's content, where its bulletins show (the sheet's own frame is made when it shows). */
    public final ContainerLayout container;
    public final Pager viewPager;
    public final boolean forLive;
    public boolean canChangePeer;
    public TLRPC.InputPeer selectedPeer;
    public int selectedType;
    /** The type whose people page was last opened. */
    public int savedType;
    public final ArrayList<Long> closeFriends = new ArrayList<>();
    public final ArrayList<Long> selectedUsers = new ArrayList<>();
    public final ArrayList<Long> selectedGroups = new ArrayList<>();
    public final ArrayList<Integer> selectedFolders = new ArrayList<>();
    public boolean allowScreenshots = true;
    public boolean keepInProfile;
    public boolean sharingEnabled = true;
    public boolean showLiveHint;
    public SettingsAction settingsAction;

    public StoryPrivacySheet(Context context, int account, boolean forLive, ThemeResourceProvider resourcesProvider) {
        super(0, context, resourcesProvider, false);
        this.currentAccount = account;
        this.forLive = forLive;
        this.showLiveHint = forLive;
        container = new ContainerLayout(context);
        viewPager = new Pager(context);
        viewPager.addView(new SelectorView(context, this, 0));
        viewPager.addView(new SelectorView(context, this, 1));
        viewPager.setPosition(0);
        container.addView(viewPager);
        setCustomView(container);
    }

    public static ArrayList<Long> getCloseFriends(StoryPrivacySheet sheet) {
        return sheet.closeFriends;
    }

    /** The member count of chat, from its full info when loaded. */
    public static int getParticipantsCount(StoryPrivacySheet sheet, TLRPC.Chat chat) {
        TLRPC.ChatFull full = MessagesController.getInstance(sheet.currentAccount).getChatFull(chat.id);
        if (full != null && full.participants_count > 0) {
            return full.participants_count;
        }
        return chat.participants_count;
    }
}
