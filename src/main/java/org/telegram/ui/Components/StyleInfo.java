package org.telegram.ui.Components;

/**
 * Text style bits of a StyleSpan: 1 bold, 2 italic, 4 monospace, 8 strike, 0x10 underline,
 * 0x100 spoiler, 0x400 link, 0x4000 subscript, 0x8000 superscript, 0x10000 marked.
 */
public class StyleInfo {
    public int flags;
    /** The message entity the styled text stands for (hashtag, cashtag, mention), when any. */
    public org.telegram.tgnet.TLRPC.MessageEntity entity;

    public StyleInfo(int flags) {
        this.flags = flags;
    }
}
