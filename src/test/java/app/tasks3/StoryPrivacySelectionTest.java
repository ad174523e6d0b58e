/*
 * Drives StoryPrivacySheet's SelectorView pages under Robolectric, through CallbackDispatcher
 * taps, a real dialog and adapter binding. The tests cover breaking a picked group into single
 * members and picking a chat by the member count of the full info stored in MessagesController.
 * They also cover the peer row opening DialogsListLayout, whose choice sets selectedPeer, and the
 * label bound to a switch row. Each test builds its own activity and sheet. Page 0 is where the
 * peer and switch rows are read, page 1 where members and groups are picked.
 */
package app.tasks3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.migration.CallbackDispatcher;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.CheckCell;
import org.zenlygram.android.R;

/** The story audience picker (app.migration.CallbackDispatcher.onItemClick on a SelectorView). */
@RunWith(RobolectricTestRunner.class)
public class StoryPrivacySelectionTest {

    /**
     * Builds a bare user with only its id set, which is all the list item and the selection checks
     * read here.
     */
    private static TLRPC.User user(long id) {
        TLRPC.User user = new TLRPC.User();
        user.id = id;
        return user;
    }

    /**
     * Replaces the list with this one user, so the click at position 0 always lands on that user
     * whatever the list held before.
     */
    private static void tap(SelectorView selector, Activity activity, TLRPC.User user) {
        selector.items.clear();
        selector.items.add(ListItem.ofUser(user));
        new CallbackDispatcher(0, selector, activity).onItemClick(0f, 0f, 0, null);
    }

    @Test
    public void tappingAMemberOfAPickedGroupKeepsTheOthersOneByOne() {
        // The activity is taken through setup so the sheet, and later its dialog, have a window to
        // attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StoryPrivacySheet sheet = new StoryPrivacySheet(activity, 0, false, null);
        SelectorView selector = (SelectorView) sheet.viewPager.getChildAt(1);
        TLRPC.ChatParticipants members = new TLRPC.ChatParticipants();
        for (long id : new long[]{11L, 12L}) {
            TLRPC.ChatParticipant participant = new TLRPC.ChatParticipant();
            participant.user_id = id;
            members.participants.add(participant);
        }
        // Picking chat 500 with members 11 and 12 records it as one whole group.
        selector.selectChatMembers(500L, members);
        assertEquals(Arrays.asList(500L), sheet.selectedGroups);

        // Tapping member 11 while its group is picked drops the group and selects 11 and 12
        // individually.
        tap(selector, activity, user(11L));
        assertTrue(selector.chatMembers.isEmpty());
        assertEquals(new HashSet<>(Arrays.asList(11L, 12L)), new HashSet<>(selector.selectedIds));

        // A second tap on 11 deselects only that member, leaving 12 and storing false for 11 in
        // selectionState.
        tap(selector, activity, user(11L));
        assertEquals(Arrays.asList(12L), selector.selectedIds);
        assertEquals(Boolean.FALSE, selector.selectionState.get(11L));
    }

    /** A chat is judged by the member count of its loaded full info, not the higher cached one. */
    @Test
    public void aChatWhoseFullInfoCountsFewMembersIsPicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StoryPrivacySheet sheet = new StoryPrivacySheet(activity, 0, false, null);
        SelectorView selector = (SelectorView) sheet.viewPager.getChildAt(1);
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 600L;
        // The cached count of 250 and the full info's count of 2 differ, so the outcome shows
        // which count the click uses.
        chat.participants_count = 250;
        TLRPC.ChatFull full = new TLRPC.ChatFull();
        full.id = 600L;
        full.participants = new TLRPC.ChatParticipants();
        for (long id : new long[]{21L, 22L}) {
            TLRPC.ChatParticipant participant = new TLRPC.ChatParticipant();
            participant.user_id = id;
            full.participants.participants.add(participant);
        }
        full.participants_count = 2;
        // Storing the full info in MessagesController for account 0 makes it available under id
        // 600 when the chat is clicked.
        MessagesController.getInstance(0).updateChatInfo(full, false);

        selector.items.clear();
        selector.items.add(ListItem.ofChat(chat));
        new CallbackDispatcher(0, selector, activity).onItemClick(0f, 0f, 0, null);
        assertEquals(Arrays.asList(600L), sheet.selectedGroups);
    }

    /** The peer row opens the send-as picker (DialogsListLayout): the peer picked posts the story. */
    @Test
    public void thePeerRowOpensThePickerOfWhoPostsTheStory() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StoryPrivacySheet sheet = new StoryPrivacySheet(activity, 0, false, null);
        // Set before updateItems so the rebuilt list is made with peer changing allowed.
        sheet.canChangePeer = true;
        SelectorView selector = (SelectorView) sheet.viewPager.getChildAt(0);
        selector.updateItems(false);
        // Showing the sheet and idling the looper lays out the list, so child 0, the peer row,
        // exists to click.
        sheet.show();
        ShadowLooper.idleMainLooper();
        selector.listView.getChildAt(0).performClick();

        DialogsListLayout picker = (DialogsListLayout) ShadowDialog.getLatestDialog();
        // The picker's dialogs arrive asynchronously. The loop polls up to 50 times at 20 ms,
        // about one second, idling the main looper each round until the list is filled.
        for (int i = 0; i < 50 && picker.dialogs.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        // Clicking position 1 must set the current user as the poster and close the picker.
        picker.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(sheet.selectedPeer instanceof TLRPC.TL_inputPeerSelf);
        assertFalse(picker.isShowing());
    }

    /** The switch rows of the first page show what they switch. */
    @Test
    public void theScreenshotSwitchShowsItsLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectorView selector = (SelectorView) new StoryPrivacySheet(activity, 0, false, null).viewPager.getChildAt(0);
        RecyclerView.Adapter adapter = selector.listView.getAdapter();
        // Creating view type 7 and binding position 5 must yield a CheckCell whose child 1 is a
        // text view holding the screenshots label.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(selector.listView, 7);
        adapter.bindViewHolder(holder, 5);
        assertEquals(LocaleController.getString(R.string.StoryPrivacyScreenshots),
                ((TextView) ((CheckCell) holder.itemView).getChildAt(1)).getText().toString());
    }
}
