package app.tasks2;

import android.app.Activity;

import app.actions2.CacheRegistry;
import app.folders.DialogFolder;
import app.folders.StatusCode;
import app.support.TaskDialogs;
import app.support.ZgTaskPrefs;
import app.tasks4.TaskSyncHelper;
import app.ui.callbacks.AssignChoiceListener;
import app.ui.callbacks.ExplainerOkListener;
import app.vault.SecretVault;
import app.status.AccountStatusMapper;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.q00;
import org.telegram.messenger.rb_2;
import org.telegram.messenger.u00;
import org.telegram.messenger.vo;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.xa_2;
import org.zenlygram.android.R;

/**
 * Static helpers for the task dialogs, banners and labels. All user-facing text comes from
 * LocaleController resource IDs.
 */
public abstract class DialogHelper {
    /**
     * Returns false only when the account policy is 1. Every other path returns true, even when
     * nothing could be shown, so callers read true as "handled".
     */
    public static boolean showAssignDialog(int currentAccount,
                                           BaseFragment fragment) {
        int policy = CacheRegistry.getPolicy(currentAccount);
        if (policy == 1) return false;

        int permState = TaskSyncHelper.checkAccountState(currentAccount);
        // State 1 shows only an info banner and never opens the dialog.
        if (permState == 1) {
            showInfoBanner(LocaleController.N0(2131741567, null), fragment);
            return true;
        }

        // State 2 picks the alternative confirm label and is passed to the listener, so button
        // text and action stay in step.
        boolean isRemoveAction = permState == 2;
        Activity activity = fragment.getParentActivity();
        // With no activity attached, nothing is shown but the call still reports it as handled.
        if (activity == null) return true;

        AlertDialog.Builder builder = new AlertDialog.Builder(0, activity, fragment.getResourceProvider());
        builder.a.R = LocaleController.N0(2131741587, null);
        builder.a.T = LocaleController.N0(2131741588, null);
        // The negative button has a null listener, so it only dismisses.
        builder.h(LocaleController.N0(2131752589, null), null);
        builder.k(LocaleController.N0(isRemoveAction ? 2131741513 : 2131741589, null),
                new AssignChoiceListener(1, fragment, isRemoveAction));
        fragment.showDialog(builder.a);
        return true;
    }

    /**
     * Fallback order: an unparsable id or a hidden member gives the same placeholder. Otherwise
     * the loaded user's name is used, then the trimmed handle, then a formatted string holding the
     * raw id. Blank values count as absent.
     */
    public static String getUserDisplayName(int currentAccount, String userIdStr, String handleName) {
        long userId;
        try {
            userId = Long.parseLong(userIdStr);
        } catch (NumberFormatException ignored) {
            return LocaleController.N0(2131741365, null);
        }
        // Checked before any user lookup, so a hidden member's stored name and handle are never
        // returned.
        if (SecretVault.isHidden(currentAccount, userId))
            return LocaleController.N0(2131741365, null);

        TLRPC.User user = vo.r1(currentAccount).Z1(userId);
        String tgName = (user != null) ? u00.p(user) : null;
        // The hint is built even when the user's name ends up being used.
        String hint = (handleName != null && !handleName.trim().isEmpty()) ? handleName.trim()
                : LocaleController.a0(null, null, 2131741272, userIdStr);
        if (tgName != null && !tgName.trim().isEmpty()) return tgName.trim();
        return hint;
    }

    /**
     * Switches on the category from AccountStatusMapper, not the raw code. Categories outside 0–8
     * share the default title.
     */
    public static String getTypeTitle(int statusCode) {
        switch (AccountStatusMapper.categoryOf(statusCode)) {
            case 0:
                return LocaleController.N0(2131741569, null);
            case 1:
                return LocaleController.N0(2131741571, null);
            case 2:
                return LocaleController.N0(2131741568, null);
            case 3:
                return LocaleController.N0(2131741577, null);
            case 4:
                return LocaleController.N0(2131741576, null);
            case 5:
                return LocaleController.N0(2131741575, null);
            case 6:
                return LocaleController.N0(2131741573, null);
            case 7:
                return LocaleController.N0(2131741574, null);
            case 8:
                return LocaleController.N0(2131741570, null);
            default:
                return LocaleController.N0(2131741572, null);
        }
    }

    /**
     * Under policy 1 the handle is returned unchanged. Otherwise it goes through xa_2.q and is
     * inserted into a formatted string.
     */
    public static String formatHandle(int accountNum, String handle) {
        int policy = CacheRegistry.getPolicy(accountNum);
        if (policy != 1) {
            return rb_2.h(2131741586, null, xa_2.q(handle, " "));
        } else return handle;
    }

    /**
     * statusCode must be non-null, and its detail must be a String or null, or the cast fails.
     * Several categories pick a different string when the folder has folderId 1.
     */
    public static String getItemDescription(StatusCode statusCode,
                                            DialogFolder folder, int budget) {
        boolean isPrivateChat = folder != null
                && folder.folderId == 1;
        int code = statusCode.code;
        String detail = (String) statusCode.detail;
        switch (AccountStatusMapper.categoryOf(code)) {
            case 0:
                return LocaleController.N0(2131741447, null);
            case 1:
                return LocaleController.N0(2131741613, null);
            case 2: {
                int role;
                // A missing folder or role 0 falls back to role 2. getRoleLabel then maps that
                // value through categoryOf again.
                if (folder == null || (role = folder.unreadCount) == 0) {
                    role = 2;
                }
                return getRoleLabel(role);
            }
            case 3:
                if (!isPrivateChat)
                    return LocaleController.a0(null, null, 2131741462, budget <= 0 ? 200 : budget);
                // Matching is by suffix, so "task.due_at" matches. due_at is checked before the
                // title and description suffixes.
                if (detail != null && detail.endsWith("due_at"))
                    return LocaleController.N0(2131741386, null);
                if (detail != null && (detail.endsWith("title") || detail.endsWith("description")
                        || detail.endsWith("display_name")))
                    return LocaleController.N0(2131741373, null);
                return LocaleController.N0(2131741334, null);
            case 4:
                return LocaleController.N0(isPrivateChat ? 2131741379 : 2131741465, null);
            case 6:
                return LocaleController.N0(2131741383, null);
            case 7:
                return LocaleController.N0(2131741376, null);
            case 8:
                return LocaleController.N0(2131741377, null);
            case 9:
                return LocaleController.N0(2131741378, null);
            case 10:
                return LocaleController.N0(2131741382, null);
            case 11:
                return LocaleController.N0(2131741380, null);
            case 12:
                return LocaleController.N0(2131741579, null);
            case 13:
                // Only exact matches count. Any other detail, including null, gets the generic
                // text.
                if ("PER_PERSON".equals(detail))
                    return LocaleController.N0(2131741592, null);
                else if ("PER_MINUTE".equals(detail))
                    return LocaleController.N0(2131741593, null);
                else if ("PENDING".equals(detail))
                    return LocaleController.N0(2131741594, null);
                return LocaleController.N0(2131741591, null);
            case 14:
                return LocaleController.N0(2131741724, null);
            case 15:
                return LocaleController.N0(2131741599, null);
            case 16:
                return LocaleController.N0(2131741587, null);
            case 17:
                return LocaleController.N0(isPrivateChat ? 2131741383 : 2131741466, null);
            case 18:
                return LocaleController.N0(isPrivateChat ? 2131741375 : 2131741465, null);
            // Category 5 has no case here and lands in this default.
            default:
                return LocaleController.N0(isPrivateChat ? 2131741381 : 2131741465, null);
        }
    }

    /**
     * The argument is mapped through categoryOf like a status code. Category 1 and all unlisted
     * categories share the default label.
     */
    public static String getRoleLabel(int statusCode) {
        switch (AccountStatusMapper.categoryOf(statusCode)) {
            case 0:
                return LocaleController.N0(2131741398, null);
            case 2:
                return LocaleController.N0(2131741399, null);
            case 3:
                return LocaleController.N0(2131741613, null);
            default:
                return LocaleController.N0(2131741265, null);
        }
    }

    /**
     * Runs then directly when there is no positive user id, the per-user "assign_explainer." flag
     * is set, there is no activity, or reading prefs throws. Otherwise then runs from the
     * explainer's OK listener.
     */
    public static void showExplainerThen(int currentAccount, Runnable then, BaseFragment fragment) {
        long myUserId = q00.i(currentAccount).e();
        Activity activity = fragment.getParentActivity();
        boolean skipExplainer;
        try {
            skipExplainer = myUserId <= 0 || ZgTaskPrefs.prefs().getBoolean("assign_explainer." +
                    myUserId, false) || activity == null;
        } catch (Exception ignored) {
            skipExplainer = true;
        }
        if (skipExplainer) {
            then.run();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(0, activity, fragment.getResourceProvider());
        builder.a.R = LocaleController.N0(2131741601, null);
        builder.a.T = LocaleController.N0(2131741602, null);
        builder.k(LocaleController.N0(2131741603, null), new ExplainerOkListener(myUserId, then, 1));
        // If the dialog was not shown, then runs at once so the action is not dropped.
        if (fragment.showDialog(builder.a) == null) {
            then.run();
        }
    }

    public static void showInfoBanner(String text, BaseFragment fragment) {
        // Returns without showing anything when BulletinFactory.a rejects the fragment.
        if (!BulletinFactory.a(fragment)) return;
        BulletinFactory.b0(fragment)
                .H(R.raw.info, 4, text).k();
    }

    /**
     * Returns null for every category except 1–3, so callers must handle null.
     */
    public static String getRoleHint(int statusCode) {
        switch (AccountStatusMapper.categoryOf(statusCode)) {
            case 1:
                return LocaleController.N0(2131741506, null);
            case 2:
                return LocaleController.N0(2131741508, null);
            case 3:
                return LocaleController.N0(2131741507, null);
            default:
                return null;
        }
    }

    /**
     * Does nothing for a null fragment or status. Unlike the text lookup, this switch uses the raw
     * code: codes 1–3 and 13–17 get a banner, all others a modal message.
     */
    public static void showItemHint(BaseFragment fragment, StatusCode statusCode,
                                    DialogFolder folder, int budget) {
        if (fragment == null || statusCode == null) return;
        String description = DialogHelper.getItemDescription(statusCode, folder, budget);
        switch (statusCode.code) {
            case 1:
            case 2:
            case 3:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                DialogHelper.showInfoBanner(description, fragment);
                break;
            default:
                TaskDialogs.showMessageDialog(description, fragment);
        }
    }
}
