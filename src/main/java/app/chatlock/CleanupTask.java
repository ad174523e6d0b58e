/*
 * Runs one delayed step for a single chat against state shared through its owner: stateByKey,
 * pendingDelays and delayedTasks. Kind 0 and the default each first remove their own entry for the
 * chat. They then drop the chat's PasscodeState only when their condition holds, cancel both task
 * entries, publish the active state and notify callbacks. Kind 1 only delegates to
 * schedulePending.
 */
package app.chatlock;

/**
 * Delayed task run against a {@link ContentRestrictionManager} for one chat.
 * The kind selects the action: 0 and the default drop the chat's state once
 * its pending timer fires, 1 hands the chat to {@code schedulePending}.
 */
public final class CleanupTask implements Runnable {

    public final int kind;
    public final ContentRestrictionManager owner;
    public final AccountDialogKey chatId;

    public CleanupTask(ContentRestrictionManager owner, AccountDialogKey chatId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.chatId = chatId;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                // Only enabled state without a recent result is dropped.
                ContentRestrictionManager relockOwner = this.owner;
                // This chat's entry is removed before the state check, so it is cleared even when
                // the state is kept.
                relockOwner.pendingDelays.remove(this.chatId);
                PasscodeState pState = (PasscodeState) relockOwner.stateByKey.get(this.chatId);
                if (pState != null && pState.enabled && !relockOwner.hasRecentResult(this.chatId)) {
                    // The get and the remove are separate calls, so the removed value is checked
                    // again. Cancelling, publishing and notifying happen only when this call
                    // actually removed a state.
                    pState = (PasscodeState) relockOwner.stateByKey.remove(this.chatId);
                    if (pState != null) {
                        ContentRestrictionManager.cancelTask(relockOwner.delayedTasks, this.chatId);
                        ContentRestrictionManager.cancelTask(relockOwner.pendingDelays, this.chatId);
                        relockOwner.publishActiveState();
                        relockOwner.notifyCallbacks(this.chatId);
                    }
                }
                break;

            case 1:
                this.owner.schedulePending(this.chatId);
                break;

            default:
                // Only disabled state is dropped.
                ContentRestrictionManager cleanupOwner = this.owner;
                // Same steps as kind 0, but this clears the chat's delayedTasks entry and never
                // consults hasRecentResult.
                cleanupOwner.delayedTasks.remove(this.chatId);
                PasscodeState pState2 = (PasscodeState) cleanupOwner.stateByKey.get(this.chatId);
                if (pState2 != null && !pState2.enabled) {
                    pState2 = (PasscodeState) cleanupOwner.stateByKey.remove(this.chatId);
                    if (pState2 != null) {
                        ContentRestrictionManager.cancelTask(cleanupOwner.delayedTasks, this.chatId);
                        ContentRestrictionManager.cancelTask(cleanupOwner.pendingDelays, this.chatId);
                        cleanupOwner.publishActiveState();
                        cleanupOwner.notifyCallbacks(this.chatId);
                    }
                }
                break;
        }
    }
}
