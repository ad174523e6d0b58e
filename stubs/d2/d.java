package d2;

/** Stand-in for the media library's span bundle keys: start, end, flags, span type, parameters. */
public final class d {
    public static final String a = "a", b = "b", c = "c", d = "d", e = "e";
}
