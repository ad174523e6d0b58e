/*
 * Builds a fragment stack on a real LaunchActivity, with the community's ChatActivity under a link
 * screen, then feeds an ActionCallback of kind 1 a reply and idles the main looper. A reply with
 * no error, or with the error text COMMUNITY_REQUEST_CREATED, removes the link screen and leaves
 * the community chat on top. Any other error, such as CHAT_ADMIN_REQUIRED, leaves the stack as it
 * was. The callback gets the positive COMMUNITY_ID, while the chat was opened with its negation.
 */
package app.animation.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

/** The reply to linking a chat to a community (kind 1): success and a created request go back to the community. */
@RunWith(RobolectricTestRunner.class)
public class ActionCallbackTest {

    private static final long COMMUNITY_ID = 7300;

    /**
     * Pushes the community chat, opened with the negated id, and then the given screen, so the
     * screen is last and the chat is second to last.
     */
    private static ActionBarLayout stackWithCommunityChat(BaseFragment top) {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ActionBarLayout layout = activity.actionBarLayout;
        layout.presentFragment(ChatActivity.newInstance(-COMMUNITY_ID));
        layout.presentFragment(top);
        return layout;
    }

    @Test
    public void linkReplyReturnsToTheCommunityChat() {
        BaseFragment linkScreen = new BaseFragment() {
        };
        ActionBarLayout layout = stackWithCommunityChat(linkScreen);
        // Second to last in the stack is the chat pushed before the link screen.
        ChatActivity community = (ChatActivity) layout.getFragmentStack().get(layout.getFragmentStack().size() - 2);

        new ActionCallback(linkScreen, COMMUNITY_ID, 1).onResult(null, null);
        // The callback's effect reaches the stack only after the main looper runs.
        ShadowLooper.idleMainLooper();

        assertFalse(layout.getFragmentStack().contains(linkScreen));
        assertSame(community, layout.getLastFragment());
    }

    @Test
    public void createdRequestAlsoReturnsButOtherErrorsStay() {
        BaseFragment linkScreen = new BaseFragment() {
        };
        ActionBarLayout layout = stackWithCommunityChat(linkScreen);
        // The stack depth before the replies, used to show that the refused reply removes nothing.
        int depth = layout.getFragmentStack().size();

        TLRPC.TL_error failed = new TLRPC.TL_error();
        failed.text = "CHAT_ADMIN_REQUIRED";
        new ActionCallback(linkScreen, COMMUNITY_ID, 1).onResult(null, failed);
        ShadowLooper.idleMainLooper();
        assertEquals(depth, layout.getFragmentStack().size());
        assertSame(linkScreen, layout.getLastFragment());

        TLRPC.TL_error created = new TLRPC.TL_error();
        created.text = "COMMUNITY_REQUEST_CREATED";
        // A fresh callback handles the second reply, after the first left the stack unchanged.
        new ActionCallback(linkScreen, COMMUNITY_ID, 1).onResult(null, created);
        ShadowLooper.idleMainLooper();
        assertFalse(layout.getFragmentStack().contains(linkScreen));
    }
}
