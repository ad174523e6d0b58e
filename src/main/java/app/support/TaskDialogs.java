/*
 * Dialog and navigation helpers for tasks on a BaseFragment. offerCreateTask gates creation
 * through the cache state and PolicyManager before opening a text-input dialog. openTasksScope
 * opens the tasks screen, and showMessageDialog shows a one-button alert. Each method that needs
 * an activity returns silently when the fragment is detached.
 */
package app.support;

import android.app.Activity;
import android.os.Bundle;

import app.actions.CapturedCallback;
import app.actions.StringCallback;
import app.actions2.CacheApi;
import app.dispatch3.ValueUtils;
import app.premium.PolicyManager;
import app.premium.SecureAction;
import app.tasks2.DialogHelper;
import app.tasks2.TasksFragment;
import org.telegram.messenger.qc_2;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.t1_2;

public abstract class TaskDialogs {

    public static void offerCreateTask(
            BaseFragment fragment,
            CacheApi cacheApi,
            String suggestion,
            String context,
            StringCallback callback
    ) {
        if (cacheApi == null || fragment.getParentActivity() == null) {
            return;
        }
        // A non-empty cache state blocks creation; a banner appears only when unreadCount is
        // non-zero, otherwise the call ends with no feedback.
        if (!cacheApi.getState().isEmpty()) {
            if (cacheApi.getState().unreadCount != 0) {
                DialogHelper.showInfoBanner(DialogHelper.getRoleLabel(cacheApi.getState().unreadCount), fragment);
            }
            return;
        }
        // Runs after the state checks, so the policy prompt never shows while creation is already
        // blocked.
        if (!PolicyManager.checkAndPresent(fragment, SecureAction.CREATE_TASK)) {
            return;
        }
        // The same limit goes to both the dialog and the callback, so the input bound and the
        // value the callback sees cannot drift apart.
        int amount = cacheApi.getLimit();
        TextInputDialog.show(
                fragment,
                qc_2.N0(2131741460, null),
                context == null ? qc_2.N0(2131741438, null) : context,
                qc_2.N0(2131741439, null),
                suggestion,
                amount,
                new CapturedCallback(fragment, cacheApi, callback, amount, 0)
        );
    }

    public static void openTasksScope(int scope, BaseFragment sourceFragment) {
        Bundle bundle;
        // Scope 0 means no filter: the fragment gets a null bundle instead of a zgTasksScope
        // entry.
        if (scope != 0) {
            bundle = new Bundle();
            bundle.putString("zgTasksScope", ValueUtils.sourceName(scope));
        } else {
            bundle = null;
        }
        sourceFragment.presentFragment(new TasksFragment(bundle));
    }

    public static void showMessageDialog(String message, BaseFragment parent) {
        if (parent == null) return;
        Activity activity = parent.getParentActivity();
        if (activity == null) return;
        AlertDialog.Builder dlg = new AlertDialog.Builder(0, activity, parent.getResourceProvider());
        // The message is set on the builder's a field, the same object later passed to showDialog.
        t1_2 dialog = dlg.a;
        dialog.T = message;
        String label = qc_2.N0(2131747830, null);
        // The button gets a null listener.
        dlg.k(label, null);
        parent.showDialog(dialog);
    }
}
