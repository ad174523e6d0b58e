/*
 * Checks MessageFilters.isPublicChannelPost against the wideChannelPosts setting. A plain channel
 * post counts only while the setting is on. Voice media, polls and a message object with k2 set do
 * not count even then.
 */
package app.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.settings.Settings2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class MessageFiltersTest {

    /**
     * Builds a channel post with id 10, the post flag, text and peer channel 77. The media passed
     * in is used as given, and null means none.
     */
    private static MessageObject channelPost(TLRPC.MessageMedia media) {
        TLRPC.Message message = new TLRPC.Message();
        message.id = 10;
        message.post = true;
        message.message = "news";
        message.peer_id = new TLRPC.Peer();
        message.peer_id.channel_id = 77;
        message.media = media;
        return new MessageObject(0, message, false);
    }

    @After
    public void reset() {
        // Sets the shared setting back off so later tests start from it off.
        Settings2.wideChannelPosts.setValue(false);
    }

    @Test
    public void channelPostIsWideOnlyWithTheSettingOn() {
        MessageObject post = channelPost(null);
        // With the setting at its default, even a plain post is not wide.
        assertFalse(MessageFilters.isPublicChannelPost(post));
        Settings2.wideChannelPosts.setValue(true);
        assertTrue(MessageFilters.isPublicChannelPost(post));
    }

    @Test
    public void voiceMessagesPollsAndSponsoredPostsStayNarrow() {
        Settings2.wideChannelPosts.setValue(true);
        TLRPC.TL_messageMediaDocument voice = new TLRPC.TL_messageMediaDocument();
        voice.document = new TLRPC.Document();
        // A document with an audio/ogg type, as a voice message carries.
        voice.document.mime_type = "audio/ogg";
        assertFalse(MessageFilters.isPublicChannelPost(channelPost(voice)));
        assertFalse(MessageFilters.isPublicChannelPost(channelPost(new TLRPC.TL_messageMediaPoll())));
        MessageObject sponsored = channelPost(null);
        // The same kind of post with k2 set on the message object also stays narrow.
        sponsored.k2 = true;
        assertFalse(MessageFilters.isPublicChannelPost(sponsored));
    }
}
