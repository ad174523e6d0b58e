package app.autolink;

/** The linked Pro account and this device's binding (both null when not linked), for a messenger account and session generation. */
public final class BindingSnapshot {
    public final String linkedAccountId;
    public final String bindingId;
    public final long accountId;
    public final long sessionGeneration;

    public BindingSnapshot(String linkedAccountId, String bindingId, long accountId, long sessionGeneration) {
        this.linkedAccountId = linkedAccountId;
        this.bindingId = bindingId;
        this.accountId = accountId;
        this.sessionGeneration = sessionGeneration;
    }
}
