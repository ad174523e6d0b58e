package app.hooks;

import app.autolink.ValidityCheck;
import app.consent.NoticeDeleter;
import app.consent.SyncJob;

/**
 * Kind 22: an event upload is still wanted while its sync job was not dropped (the account went
 * away) and the user still allows tracking.
 */
public final class RequestHook implements ValidityCheck {
    public final int kind;
    public final SyncJob job;
    public final NoticeDeleter allowed;

    public RequestHook(int kind, SyncJob job, NoticeDeleter allowed) {
        this.kind = kind;
        this.job = job;
        this.allowed = allowed;
    }

    @Override
    public boolean isValid() {
        return !job.running && allowed.getAsBoolean();
    }
}
