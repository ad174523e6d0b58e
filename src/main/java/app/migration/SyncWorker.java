package app.migration;

import java.util.HashMap;
import java.util.HashSet;

import app.tasks4.SessionTask;
import app.tasks4.TasksCloudAccount;

import tasksync.EventSource;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.e0_2;
import org.telegram.messenger.rr;
import org.telegram.messenger.wr;

/**
 * One per account slot while the cloud board is claimed (MigrationRegistry.refresh builds it and
 * keeps it in workers). UpdateHandler kind 1 hands it the owner ids of the session's invites
 * (pending); it sorts them against the messenger: owners the user blocked there (blocked), owners
 * it doesn't know (ignored, looked at again at most once a minute per id through lastFetch). The
 * messenger's notifications and changed owner sets re-check them; a changed result refreshes the
 * session's observers.
 */
public final class SyncWorker implements rr {
    public static final SyncWorker[] workers = new SyncWorker[4];

    public final int account;
    public final TasksCloudAccount session;
    public EventSource subscription;
    public boolean stopped;
    public boolean scheduled;
    public final HashSet<Long> pending = new HashSet<>();
    public final HashMap<Long, Long> lastFetch = new HashMap<>();
    public final HashSet<Long> ignored = new HashSet<>();
    public final HashSet<Long> blocked = new HashSet<>();

    public SyncWorker(int account, TasksCloudAccount session) {
        this.account = account;
        this.session = session;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (account == this.account && !stopped) schedule();
    }

    /**
     * Owners unknown to the messenger are stamped, at most once a minute each; a new stamp
     * re-checks the owners.
     */
    public void fetchUsers() {
        if (stopped) return;
        final MessagesController controller = MessagesController.getInstance(account);
        final long now = System.currentTimeMillis();
        boolean stamped = false;
        for (Long id : pending) {
            if (controller.getUser(id) != null) continue;
            final Long last = lastFetch.get(id);
            if (last != null && now - last < 60000L) continue;
            lastFetch.put(id, now);
            stamped = true;
        }
        if (stamped) schedule();
    }

    /** At most one update waits, 500 ms, on the UI thread. */
    public void schedule() {
        if (stopped || scheduled) return;
        scheduled = true;
        e0_2.f3(() -> {
            scheduled = false;
            update();
        }, 500L);
    }

    public void update() {
        if (stopped) return;
        final MessagesController controller = MessagesController.getInstance(account);
        final HashSet<Long> nowBlocked = new HashSet<>();
        final HashSet<Long> nowIgnored = new HashSet<>();
        for (Long id : pending) {
            if (controller.blockedPeers.contains(id)) nowBlocked.add(id);
            if (controller.getUser(id) == null) nowIgnored.add(id);
        }
        if (nowBlocked.equals(blocked) && nowIgnored.equals(ignored)) return;
        blocked.clear();
        blocked.addAll(nowBlocked);
        ignored.clear();
        ignored.addAll(nowIgnored);
        e0_2.e3(new SessionTask(4, session));
    }

    /** Stops the worker: no more notifications, snapshots or updates. */
    public void detach() {
        stopped = true;
        final org.telegram.messenger.NotificationCenter center = wr.f(account);
        center.removeObserver(this, wr.N);
        center.removeObserver(this, wr.f0);
        center.removeObserver(this, wr.userInfoDidLoad);
        final EventSource s = subscription;
        subscription = null;
        if (s != null) s.close();
    }
}
