package app.autolink;

import app.dispatch3.IdFactory;

/** The account-linking service's shared parts: the ids of its requests. */
public final class AutolinkManager {
    public static final IdFactory service = new IdFactory();

    private AutolinkManager() {
    }
}
