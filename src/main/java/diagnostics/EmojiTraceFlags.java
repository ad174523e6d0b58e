package diagnostics;

/** The trace flags of emoji loading; 0 traces nothing beyond the sections. */
public final class EmojiTraceFlags {
    public static int value;

    private EmojiTraceFlags() {
    }
}
