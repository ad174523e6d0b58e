/*
 * Checks that running a giveaway-results action opens the giveaway's launch message, message 77.
 * When the results message sits in the giveaway's own channel, the message cell's delegate is
 * asked to open 77 in place. Otherwise a ChatActivity for the giveaway channel is presented at
 * that message. Each runnable is built on a fresh MessageCell whose delegate writes the opened id
 * into one shared array, and the test resets that array between the two cases.
 */
package callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.CoreTestUtil;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.MessageCell;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class GiveawayResultsRunnableTest {
    /**
     * A one-element array lets the anonymous delegate write to it; 0 means nothing was opened in
     * place.
     */
    private final int[] opened = {0};

    private GiveawayResultsRunnable resultsIn(LaunchActivity activity, long chatChannelId, long giveawayChannelId) {
        MessageCell cell = new MessageCell(activity);
        cell.setDelegate(new MessageCell.Delegate() {
            @Override
            public void onOpenMessage(MessageCell c, int messageId, float x, float y, boolean animated) {
                opened[0] = messageId;
            }
        });
        TLRPC.Message message = new TLRPC.Message();
        message.peer_id = new TLRPC.Peer();
        message.peer_id.channel_id = chatChannelId;
        TLRPC.TL_messageMediaGiveawayResults results = new TLRPC.TL_messageMediaGiveawayResults();
        results.channel_id = giveawayChannelId;
        results.launch_msg_id = 77;
        return new GiveawayResultsRunnable(new ChatOwner(cell), new MessageObject(0, message, false), results, 0);
    }

    @Test
    public void opensTheLaunchMessageInPlaceOrInTheGiveawayChannel() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        activity.presentFragment(new ChatActivity());

        resultsIn(activity, 123, 123).run();
        CoreTestUtil.idleMain();
        assertEquals(77, opened[0]);

        opened[0] = 0;
        // The channels differ (123 and 456), so the delegate must stay untouched and a new chat
        // screen is pushed instead.
        resultsIn(activity, 123, 456).run();
        CoreTestUtil.idleMain();
        assertEquals(0, opened[0]);
        BaseFragment last = LaunchActivity.getLastFragment();
        assertTrue(last instanceof ChatActivity && last.getArguments() != null);
        assertEquals(456, last.getArguments().getLong("chat_id"));
        assertEquals(77, last.getArguments().getInt("message_id"));
    }
}
