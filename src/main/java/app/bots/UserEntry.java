package app.bots;

import org.telegram.tgnet.TLRPC;

/** One bot user of a list, and whether it may be picked (not yet connected). */
public final class UserEntry {
    public TLRPC.User user;
    public boolean enabled;
}
