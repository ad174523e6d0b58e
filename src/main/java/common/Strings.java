package common;

/** Shared string keys. */
public final class Strings {
    /** The key a value's name is stored under. */
    public static final String NAME = "name";

    private Strings() {
    }
}
