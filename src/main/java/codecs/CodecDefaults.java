package codecs;

/** Which codec kinds a parser hands on: by default all, with no codec left out. */
public final class CodecDefaults {
    public static final CodecDefaults DEFAULT = new CodecDefaults(0);

    /** Flags of what is left out; 0 leaves nothing out. */
    public final int flags;

    public CodecDefaults(int flags) {
        this.flags = flags;
    }
}
