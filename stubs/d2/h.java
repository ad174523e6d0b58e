package d2;

/** Stand-in for the media library's voice span: the speaker's name. */
public final class h {
    public static final String b = "b";
    public final String name;

    public h(String name) {
        this.name = name;
    }
}
