package modules;

/** A loaded module; shared guards its one-time set-up. */
public final class ModuleInstance {
    public static final Object shared = new Object();
}
