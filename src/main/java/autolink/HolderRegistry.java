package autolink;

import java.util.IdentityHashMap;

/** The screens that hold an account's Cloud Tasks active, each mapped to whether it wants realtime. */
public final class HolderRegistry {
    public final Object holders = new IdentityHashMap();
}
