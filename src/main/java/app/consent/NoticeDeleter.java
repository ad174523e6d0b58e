package app.consent;

import app.passcode.PasscodeChecker;
import app.passcode.RecordCodec;
import app.tasks4.OutboxStore;
import app.tasks4.OutboxSync;
import app.tasks4.SyncStep2;

import java.util.function.BooleanSupplier;

import org.telegram.messenger.ApplicationLoader;

/**
 * Asked again when a queued event is written (kind 6): whether the user still allows tracking.
 * Kinds 9 and 10: checks a passcode against chat userId's lock record (prefs zg_chatlock, rec_id).
 * Kind 11: dismisses the unsent-changes notice whose id userId holds.
 */
public final class NoticeDeleter implements BooleanSupplier, PasscodeChecker, SyncStep2 {
    public final long userId;
    public final int kind;

    public NoticeDeleter(long userId, int kind) {
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public boolean getAsBoolean() {
        return ConsentManager2.isTrackingAllowed(userId);
    }

    @Override
    public int check(String passcode) {
        String record = ApplicationLoader.applicationContext.getSharedPreferences("zg_chatlock", 0).getString("rec_" + userId, null);
        return RecordCodec.verify(record, passcode);
    }

    @Override
    public Object buildResult(OutboxSync sync) {
        OutboxStore store = (OutboxStore) sync.store.store;
        int deleted = (Integer) store.runInTransaction(() -> store.executeUpdate("DELETE FROM notices WHERE id=?", userId));
        if (deleted > 0) {
            sync.refresh();
        }
        return null;
    }
}
