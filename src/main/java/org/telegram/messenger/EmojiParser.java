package org.telegram.messenger;

import java.util.ArrayList;

/** Finds the emoji in a text: runs of symbol characters, joiners and variation selectors. */
public final class EmojiParser {
    private EmojiParser() {
    }

    /** The emoji of text in order; at most limit[0] of them when a limit is given. */
    public static ArrayList<EmojiSpanInfo> findEmojis(CharSequence text, int[] limit) {
        ArrayList<EmojiSpanInfo> found = new ArrayList<>();
        if (text == null) {
            return found;
        }
        int i = 0;
        int length = text.length();
        while (i < length && (limit == null || found.size() < limit[0])) {
            int codePoint = Character.codePointAt(text, i);
            if (!isEmojiStart(codePoint)) {
                i += Character.charCount(codePoint);
                continue;
            }
            int start = i;
            i += Character.charCount(codePoint);
            while (i < length) {
                int next = Character.codePointAt(text, i);
                if (next == 0x200D || next == 0xFE0F || (next >= 0x1F3FB && next <= 0x1F3FF)) {
                    i += Character.charCount(next);
                    if (next == 0x200D && i < length) {
                        i += Character.charCount(Character.codePointAt(text, i));
                    }
                } else {
                    break;
                }
            }
            found.add(new EmojiSpanInfo(text.subSequence(start, i), start, i));
        }
        return found;
    }

    private static boolean isEmojiStart(int codePoint) {
        return codePoint >= 0x1F000 || codePoint == 0x00A9 || codePoint == 0x00AE
                || Character.getType(codePoint) == Character.OTHER_SYMBOL;
    }
}
