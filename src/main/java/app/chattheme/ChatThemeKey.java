/*
 * Identifies a chat theme by either an emoticon or a unique-gift slug, with value equality and a
 * matching hash so keys can be compared or used as map keys.
 */
package app.chattheme;

import android.text.TextUtils;

import org.telegram.tgnet.TLRPC;

public final class ChatThemeKey {
    public final String emoticon, slug;

    public ChatThemeKey(String emoticon, String slug) {
        this.emoticon = emoticon;
        this.slug = slug;
    }

    /**
     * Two nulls or the same instance give true, and exactly one null gives false, so callers need
     * no null checks.
     */
    public static boolean equalKeys(ChatThemeKey key1, ChatThemeKey key2) {
        if (key1 == key2) {
            return true;
        } else if (key1 == null || key2 == null) {
            return false;
        } else {
            return key1.equals(key2);
        }
    }

    /**
     * A plain theme keys by emoticon with a null slug, and a gift theme by the gift's slug with a
     * null emoticon. Any other type, or null, yields null.
     */
    public static ChatThemeKey fromChatTheme(TLRPC.ChatTheme theme) {
        if (theme instanceof TLRPC.TL_chatTheme) {
            TLRPC.TL_chatTheme theme1 = (TLRPC.TL_chatTheme) theme;

            return new ChatThemeKey(theme1.emoticon, null);
        } else if (theme instanceof TLRPC.TL_chatThemeUniqueGift) {
            TLRPC.TL_chatThemeUniqueGift theme1 = (TLRPC.TL_chatThemeUniqueGift) theme;

            return new ChatThemeKey(null, theme1.gift.slug);
        }

        return null;
    }

    public static ChatThemeKey fromEmoticon(String emoticon) {
        return new ChatThemeKey(emoticon, null);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a key of ("", null) counts as empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(emoticon) && TextUtils.isEmpty(slug);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ChatThemeKey)) {
            return false;
        }

        ChatThemeKey other = (ChatThemeKey) obj;

        return TextUtils.equals(emoticon, other.emoticon)
            && TextUtils.equals(slug, other.slug);
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0, which keeps the hash consistent with the TextUtils.equals
        // check above.
        return (emoticon != null ? emoticon.hashCode() : 0)
            ^ (slug != null ? slug.hashCode() : 0);
    }
}
