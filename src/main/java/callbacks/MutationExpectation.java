package callbacks;

import app.autolink.ProAccount;
import app.autolink.ResultCallback4;
import app.autolink.ServiceException;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A Runnable whose kind picks what it waits for. Kind 11: a push asked for an entitlement refresh
 * of a Pro account id; every local account linked to that id refreshes, and the done task runs
 * once per refresh that ends and once for this call.
 */
public final class MutationExpectation implements Runnable, ResultCallback4 {
    public final AtomicInteger remaining;
    public final Object key;
    public final Runnable done;
    public final int kind;

    public MutationExpectation(AtomicInteger remaining, Object key, Runnable done, int kind) {
        this.remaining = remaining;
        this.key = key;
        this.done = done;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 11) {
            ArrayList<ProAccount> matching = new ArrayList<>();
            synchronized (ProAccount.lock) {
                for (ProAccount account : ProAccount.accountsByIndex.values()) {
                    if (account.accountJson != null && key.equals(account.accountJson.optString("account_id"))) {
                        matching.add(account);
                    }
                }
            }
            remaining.addAndGet(matching.size());
            for (ProAccount account : matching) {
                account.queueRefresh(this);
            }
            done.run();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        done.run();
    }

    @Override
    public void onError2(ServiceException exc) {
        done.run();
    }
}
