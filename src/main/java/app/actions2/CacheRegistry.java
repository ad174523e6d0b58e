package app.actions2;

import app.autolink.ProAccount;
import app.enums.AccountStatusMapper;
import app.migration.MigrationRegistry;
import app.support.ZgTaskPrefs;
import app.tasks4.MigrationState;
import app.tasks4.TaskSyncHelper;

import org.telegram.messenger.q00;

/**
 * One FolderCache and one SyncSession per account slot. The arrays hold four entries, so accountId
 * must be 0 to 3.
 */
public abstract class CacheRegistry {
    public static final FolderCache[] folderCaches = new FolderCache[4];
    public static final SyncSession[] sessionCaches = new SyncSession[4];

    public static SyncSession getSessionCache(int accountId) {
        long owner = q00.i(accountId).e();
        SyncSession syncSession2 = sessionCaches[accountId];
                SyncSession syncSession = syncSession2;
                // A session is reused only while its ownerId matches the current value. Otherwise
                // it is released before being replaced, so each slot holds one live session.
                if (syncSession2 == null || syncSession2.ownerId != owner) {
            if (syncSession2 != null) {
                syncSession2.release();
            }
            syncSession = sessionCaches[accountId] = new SyncSession(accountId, owner);
        }
        return syncSession;
    }

    public static FolderCache getFolderCache(int accountId) {
        long owner = q00.i(accountId).e();
        FolderCache cache2 = folderCaches[accountId];
        FolderCache cache = cache2;
        // A stale cache is closed before replacement, which drops its notification observer and
        // subscription.
        if (cache2 == null || cache2.stamp != owner) {
            if (cache2 != null) {
                cache2.close();
            }
            cache = folderCaches[accountId] = new FolderCache(accountId, owner);
        }
        return cache;
    }

    /**
     * n4 is 1 without a storage namespace, otherwise 2, 3 or 4 from the migration state. Its
     * mapped ordinal then picks the type 1 scope (default 2) or the type 2 scope (default 1), then
     * 1 for ordinal 3 and 2 for anything else.
     */
    public static int getNotificationMode(int accountId) {
        long owner = q00.i(accountId).e();
        int n2 = 0;
        int n4;

        try {
            if (ProAccount.getStorageNamespace() != null) {
                n2 = 1;
            }
        } catch (RuntimeException e) {
            // ignore
        }
        boolean enabled = MigrationRegistry.enabled;
        int int3 = TaskSyncHelper.checkAccountState(accountId);
        MigrationState migrationState = MigrationRegistry.getState(accountId);
        MigrationState migrationState2 = migrationState;
        // Account states 0 and 3, like a null state, count as no migration.
        if (migrationState == null || int3 == 0 || int3 == 3) {
            migrationState2 = MigrationState.NONE;
        }
        int typeMode1 = ZgTaskPrefs.getScopeForType(1, owner);
        int typeMode2 = ZgTaskPrefs.getScopeForType(2, owner);
        if (n2 == 0) {
            n4 = 1;
        } else {
            int n3 = AccountStatusMapper.ordinal(migrationState2.state);
            n4 = 2;
            if (n3 == 1) {
                n4 = 3;
            } else if (n3 == 2) {
                n4 = 4;
            }
        }
        n2 = AccountStatusMapper.ordinal(n4);
        if (n2 == 1) {
            if (typeMode1 != 0) {
                return typeMode1;
            } else {
                return 2;
            }
        }
        if (n2 == 2) {
            if (typeMode2 != 0) {
                return typeMode2;
            } else {
                return 1;
            }
        }
        if (n2 != 3) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * The policy is 1 without a storage namespace. Otherwise a mapped state ordinal of 1 gives 3,
     * 2 gives 4, and anything else gives 2.
     */
    public static int getPolicy(int accountId) {
        int i = 1;
        int n2 = 0;

        try {
            if (ProAccount.getStorageNamespace() != null) {
                n2 = 1;
            }
        } catch (RuntimeException e) {
            // ignore
        }
        boolean enabled = MigrationRegistry.enabled;
        int n6 = TaskSyncHelper.checkAccountState(accountId);
        MigrationState migrationState = MigrationRegistry.getState(accountId);
        if (n2 != 0) {
            MigrationState migrationState2 = migrationState;
            if (migrationState == null || n6 == 0 || n6 == 3) {
                migrationState2 = MigrationState.NONE;
            }
            int n7 = AccountStatusMapper.ordinal(migrationState2.state);
            if (n7 != 1) {
                i = 2;
                if (n7 == 2) {
                    i = 4;
                }
            } else {
                i = 3;
            }
        }
        return i;
    }
}
