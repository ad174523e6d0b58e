package org.telegram.ui.Components;

/** The style of a run of text, as flags: 0x100 hides the run (a spoiler). */
public class TextStyleRun {
    public static final int FLAG_SPOILER = 0x100;
    public int flags;

    public TextStyleRun(int flags) {
        this.flags = flags;
    }
}
