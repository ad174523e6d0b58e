/*
 * Builds ChatThemeKey values from an emoticon theme and a unique gift theme that carry the same
 * string. Keys from the emoticon and from the gift's slug never compare equal. equalKeys treats
 * two nulls as equal and a key against null as unequal. A bare ChatTheme gives no key, and an
 * empty emoticon gives an empty key.
 */
package app.chattheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

@RunWith(RobolectricTestRunner.class)
public class ChatThemeKeyTest {

    @Test
    public void emoticonAndGiftThemesGiveKeysThatNeverMatchEachOther() {
        TLRPC.TL_chatTheme plain = new TLRPC.TL_chatTheme();
        plain.emoticon = "x";
        TLRPC.TL_chatThemeUniqueGift gift = new TLRPC.TL_chatThemeUniqueGift();
        gift.gift = new TL_stars.StarGift();
        gift.gift.slug = "x";

        ChatThemeKey byEmoticon = ChatThemeKey.fromChatTheme(plain);
        ChatThemeKey bySlug = ChatThemeKey.fromChatTheme(gift);
        assertEquals(ChatThemeKey.fromEmoticon("x"), byEmoticon);
        // Equal keys must also hash equally to work as map keys.
        assertEquals(byEmoticon.hashCode(), ChatThemeKey.fromEmoticon("x").hashCode());
        assertFalse(ChatThemeKey.equalKeys(byEmoticon, bySlug));
        assertFalse(ChatThemeKey.equalKeys(byEmoticon, null));
        assertTrue(ChatThemeKey.equalKeys(null, null));
        // The base ChatTheme is neither subtype, so there is no key.
        assertNull(ChatThemeKey.fromChatTheme(new TLRPC.ChatTheme()));
        assertTrue(ChatThemeKey.fromEmoticon("").isEmpty());
    }
}
