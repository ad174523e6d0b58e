package androidx.activity;

import app.autolink.ProAccount;

/**
 * A Runnable whose kind picks what it runs on its target. Kind 21: the Pro expiry timer, which
 * recomputes the account's access state at the next expiry or grace edge and schedules the next
 * one.
 */
public final class d implements Runnable {
    public final Object target;
    public final int kind;

    public d(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 21: {
                ProAccount account = (ProAccount) target;
                synchronized (ProAccount.lock) {
                    account.refreshStateAndSchedule();
                }
                return;
            }
            default:
        }
    }
}
