package org.telegram.messenger;

/** An emoji found in a text: its characters and where it starts and ends. */
public class EmojiSpanInfo {
    public final CharSequence code;
    public final int start;
    public final int end;

    public EmojiSpanInfo(CharSequence code, int start, int end) {
        this.code = code;
        this.start = start;
        this.end = end;
    }
}
