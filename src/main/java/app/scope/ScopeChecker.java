package app.scope;

import app.tasks4.OutboxEntry;

import java.util.HashSet;

/**
 * The outbox rows seen so far in send order (OutboxStore.isReady, OutboxSync.buildState): a row
 * waits on its parent while an earlier unacknowledged row holds its chain, and on a dependency
 * while an earlier one refers to its chain as a list or holds the chain of its list.
 */
public final class ScopeChecker {
    private final HashSet<String> chains = new HashSet<>();
    private final HashSet<String> listKeys = new HashSet<>();

    public void add(OutboxEntry entry) {
        if ("acked".equals(entry.state)) {
            return;
        }
        chains.add(entry.invitationId);
        if (entry.listKey != null) {
            listKeys.add(entry.listKey);
        }
        if (entry.sourceListKey != null) {
            listKeys.add(entry.sourceListKey);
        }
    }

    public boolean isExcluded(OutboxEntry entry) {
        return chains.contains(entry.invitationId);
    }

    public boolean isBlocked(OutboxEntry entry) {
        return chains.contains(entry.invitationId) || listKeys.contains(entry.invitationId)
                || entry.listKey != null && chains.contains(entry.listKey)
                || entry.sourceListKey != null && chains.contains(entry.sourceListKey);
    }
}
