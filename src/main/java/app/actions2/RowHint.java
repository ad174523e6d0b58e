package app.actions2;

import app.settings2.TextSupplier;

import app.folders.TaskTextUtils;
import app.tasks2.ResultCallback2;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ContactsActivity;

/**
 * Kind 28: a row hint, the format string formatId filled with the texts of parts (e.g. "turn on
 * %s first"), read when the hint is shown. Kind 1: the contacts list's delegate that hands the
 * picked user on to target as an assignee. Kind 5: the cancel action of a vault passcode page,
 * which closes the dialog. Kind 8: a chat passcode page's extra action, which asks for the master
 * passcode instead (message formatId) and tells target once it was passed.
 */
public final class RowHint implements TextSupplier, ContactsActivity.ContactsActivityDelegate, app.passcode.LockCallback,
        app.migration.KeptDeletedEvent {
    public final TextSupplier[] parts;
    public final int formatId;
    public final int kind;
    public final Object target;
    public final int account;

    public RowHint(TextSupplier[] parts, int formatId, int kind) {
        this.parts = parts;
        this.formatId = formatId;
        this.kind = kind;
        this.target = null;
        this.account = 0;
    }

    public RowHint(int account, Object target, int kind) {
        this.parts = null;
        this.formatId = 0;
        this.account = account;
        this.kind = kind;
        this.target = target;
    }

    /** The refresh number this answer belongs to (kind 0). */
    public int sequence;

    /** What a refresh answer (kind 0) goes to: the cache that asked, knowing its latest refresh. */
    public interface RefreshTarget {
        int latestRefresh();

        void onRefreshed(app.migration.MigrationRecord record);
    }

    /** Kind 0: the answer to refresh number sequence of owner (FolderCache.scheduleRefresh). */
    public RowHint(RefreshTarget owner, int sequence, int kind) {
        this.parts = null;
        this.formatId = 0;
        this.kind = kind;
        this.target = owner;
        this.account = 0;
        this.sequence = sequence;
    }

    public RowHint(app.chatlock.ConfirmListener listener, int formatId, int kind) {
        this.parts = null;
        this.formatId = formatId;
        this.kind = kind;
        this.target = listener;
        this.account = 0;
    }

    /** Kind 0: only the latest refresh is kept; an error leaves no migration record. */
    @Override
    public void onResult(Object result, app.migration.ErrorCode error) {
        RefreshTarget owner = (RefreshTarget) target;
        if (owner.latestRefresh() == sequence) {
            owner.onRefreshed(error == null ? (app.migration.MigrationRecord) result : null);
        }
    }

    /** Kind 1: a user that makes no usable assignee is ignored. */
    @Override
    public void didSelectContact(TLRPC.User user, String param, ContactsActivity activity) {
        if (kind == 1 && user != null) {
            app.legacyimport.Assignee assignee = TaskTextUtils.toAssignee(user.id, UserObject.getUserName(user));
            if (assignee != null) {
                ((ResultCallback2) target).onResult(assignee);
            }
        }
    }

    @Override
    public CharSequence get() {
        Object[] args = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            args[i] = parts[i].get();
        }
        return LocaleController.a0(null, null, formatId, args);
    }

    /**
     * Kind 5, run later (vault.TaskRunner 0): the vault page was left; with finish its screen is
     * closed too.
     */
    public void invoke(boolean finish) {
        if (kind == 5 && finish && target instanceof org.telegram.ui.ActionBar.BaseFragment) {
            ((org.telegram.ui.ActionBar.BaseFragment) target).finishFragment();
        }
    }

    /** Kind 5: closes the passcode dialog. Kind 8: pushes the master passcode page. */
    @Override
    public void handle(app.passcode.PasscodeDialog dialog) {
        if (kind == 8) {
            int type = app.passcode.LockThrottle.getMasterType();
            app.passcode.PasscodeOptions options = app.passcode.PasscodeOptions.newValidatedOptions(type, app.passcode.LockScope.MASTER,
                    new app.delegate.DelegateAction(2), new app.chatlock.LockRequestListener((app.chatlock.ConfirmListener) target, 1));
            options.title = LocaleController.N0(type == 0 ? 2131742537 : 2131742538, null);
            options.message = options.subtitle = LocaleController.N0(formatId, null);
            dialog.pushPage(options);
            return;
        }
        dialog.forceDismiss();
    }
}
