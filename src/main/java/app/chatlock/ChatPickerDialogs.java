/*
 * Builds the passcode options and alerts for locking chats from a chat picker, plus a snapshot of
 * the lock state. createChatOptionsDialog and createSettingsDialog return PasscodeOptions for the
 * caller to show. The first is keyed by one chat's meta flags, the second by the master lock type.
 * lockChat routes a chat to passcode setup, to ChatLockDialogs.showChatUnlockPrompt, or to the
 * lock-type explanation, depending on store and master state. buildDialogsState reads
 * ChatLockStore, LockThrottle, LockBiometrics and the messages cache into a new ChatLockState.
 */
package app.chatlock;

import android.app.Activity;
import android.os.Bundle;

import app.actions2.RowHint;
import app.consent.NoticeDeleter;
import app.delegate.DelegateAction;
import app.dispatch3.ChatSelectRunnable;
import app.passcode.LockBiometrics;
import app.passcode.LockScope;
import app.passcode.LockThrottle;
import app.passcode.PasscodeOptions;
import util.StringFormatter;
import app.ui.callbacks.RunnableWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.telegram.messenger.DialogObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.xa_2;

/**
 * Chat-lock option sheets, the lock-type dialog, the dialog selector and
 * the chat-lock state snapshot.
 */
public abstract class ChatPickerDialogs {
  public static PasscodeOptions createChatOptionsDialog(
    BaseFragment fragment, long localizer, int unlockOrLock,
    int lockTitle, ConfirmListener align
  ) {
    // localizer is used as the chat id throughout. The title uses one string when its flags are 0
    // and another otherwise.
    final int flags = ChatLockStore.getChatMetaFlags(localizer);
    PasscodeOptions opt = PasscodeOptions.newValidatedOptions(
      flags, new LockScope(0, StringFormatter.format(localizer, "t.chat.")),
      new NoticeDeleter(localizer, 9),
      new LockRequestListener(align, 1)
    );
    // unlockOrLock is a string resource for both subtitle and message. lockTitle is only passed on
    // to the pending action.
    opt.title = LocaleController.N0((flags == 0) ? (2131742287) : (2131742289), null);
    opt.subtitle
      = opt.message
      = LocaleController.N0(unlockOrLock, null);
    opt.cancelAction = new PremiumState(fragment);
    // The pending action exists only while a master passcode is set.
    if (LockThrottle.hasMaster()) {
      opt.setPendingAction(LocaleController.N0(2131742536, null), 0, new RowHint(align, lockTitle, 8));
    }
    return opt;
  }

  /** Explains the chosen lock type before running next. */
  public static void showLockTypeDialog(int type, Runnable next, BaseFragment fragment) {
    Activity context = fragment.getParentActivity();
    if (context == null)
      return;
    int msg;
    // Types 1 and 2 select their own message; any other value, including 0, gets the third.
    // lockChat passes 2.
    if (type == 1) {
      msg = 2131742631;
    } else if (type == 2) {
      msg = 2131742632;
    } else {
      msg = 2131742630;
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    String title = LocaleController.N0(2131742629, null);
    AlertDialog alert = builder.a;
    alert.R = title;
    alert.T = LocaleController.N0(msg, null);
    builder.h(LocaleController.N0(2131752589, null), null);
    builder.k(LocaleController.N0(2131742658, null), new RunnableWrapper(4, next));
    builder.p();
  }

  /** A snapshot of the locked dialogs and the lock settings. */
  public static ChatLockState buildDialogsState(int account) {
    // Defaults are filled first so every field is set before the lookups. state is then rewritten:
    // 1 with a master passcode, 2 without.
    ChatLockState out = new ChatLockState();
    out.state = 2;
    out.dialogIds = new long[0];
    out.selectedKeys = Collections.EMPTY_SET;
    out.cache = Collections.EMPTY_MAP;
    out.order = 1;
    out.state = LockThrottle.hasMaster() ? 1 : 2;
    out.enabled = LockThrottle.isMasterFlagSet();

    // The cloned array keeps the snapshot's ids separate from the store's array.
    out.dialogIds = ChatLockStore.getLockedIds().clone();
    out.lastTime = UserConfig.i(account).e();
    Set<Long> restricted = new HashSet<>();
    // Dialog id -> migrated channel id (0 if not migrated); unresolved dialogs are left out.
    Map<Long, Long> titles = new HashMap<>();
    MessagesController controller = MessagesController.r1(account);
    // Restricted ids are still looked up, so an id can appear both in selectedKeys and in cache.
    for (long dialogKey : out.dialogIds) {
      if (ContentRestrictionManager.isRemoteRestricted(account, dialogKey))
        restricted.add(dialogKey);
      // ch stays 0 for a resolved, unmigrated dialog. It becomes null when a lookup returns
      // nothing or throws, and that leaves the id out of cache.
      Long ch = 0L;
      try {
        if (DialogObject.C(dialogKey)) {
          if (controller.Y0((int) (0xffffffffL & dialogKey)) == null)
            ch = null;
        } else if (DialogObject.E(dialogKey)) {
          if (controller.Z1(dialogKey) == null)
            ch = null;
        } else {
          TLRPC.Chat chat = controller.K0(-dialogKey);
          if (chat != null) {
            // A migrated chat maps to its negated channel id, so channel_id 500 is stored as -500.
            if (chat.migrated_to != null
                    && chat.migrated_to.channel_id != 0)
              ch = -chat.migrated_to.channel_id;
          } else
            ch = null;
        }
      }
      catch (Throwable e) {
        ch = null;
      }
      if (ch != null)
        titles.put(dialogKey, ch);
    }

    out.selectedKeys = restricted;
    out.cache = titles;
    out.dirty = ChatLockStore.needsVerification();
    // retries holds the number of locked ids, not a retry count.
    out.retries = out.dialogIds.length;
    out.muted = LockBiometrics.isAvailable();
    out.hidden = LockBiometrics.isEnabled();
    int loggedIn = 0;
    // Counts the account slots 0 to 3 whose per-account check returns true. order is at least 1
    // even when none does.
    for (int i = 0; i < 4; i++) {
      if (UserConfig.i(i).p())
        ++loggedIn;
    }
    out.order = Math.max(1, loggedIn);
    return out;
  }

  /** Single-chat entry point for locking a chat. */
  public static void lockChat(final long chatId, BaseFragment fragment) {
    // Already-locked chats and detached fragments are ignored.
    if (fragment.getParentActivity() == null || ChatLockStore.isLocked(chatId))
      return;

    if (ChatLockStore.needsVerification()) {
      ChatLockDialogs.showPasscodeSetup(fragment, null);
      return;
    }
    // With a master passcode the chat goes to the unlock prompt; without one, the type-2
    // explanation runs ChatSelectRunnable next.
    if (LockThrottle.hasMaster()) {
      ChatLockDialogs.showChatUnlockPrompt(chatId, fragment);
      return;
    }
    showLockTypeDialog(2, new ChatSelectRunnable(fragment, chatId, 3), fragment);
  }

  public static PasscodeOptions createSettingsDialog(
    SecurityFragment fragment, int retake, Runnable unlock
  ) {
    int type = LockThrottle.getMasterType();
    DelegateAction validator = new DelegateAction(2);
    RunnableWrapper onValid = new RunnableWrapper(3, unlock);

    PasscodeOptions opt = PasscodeOptions.newValidatedOptions(
      type, LockScope.MASTER, validator, onValid
    );
    // The title depends on whether the master type is 0. retake is the string resource for
    // subtitle and message.
    opt.title = LocaleController.N0((type == 0) ? (2131742537) : (2131742538), null);
    opt.subtitle
      = opt.message
      = LocaleController.N0(retake, null);
    // The pending action uses ChatForwardListener tag 1 and cancel uses tag 2. openChatSelector
    // reports through tag 0.
    opt.setPendingAction(LocaleController.N0(2131742521, null), 1, new ChatForwardListener(fragment, 1));
    opt.cancelAction = new ChatForwardListener(fragment, 2);
    return opt;
  }

  /** Opens the dialog selector. */
  public static void openChatSelector(SecurityFragment fragment) {
    Bundle bundle = xa_2.j(
      3, "onlySelect", "dialogsType", true
    );
    bundle.putBoolean("allowSwitchAccount", false);
    bundle.putBoolean("checkCanWrite", false);
    bundle.putString("selectAlertString", null);
    DialogsActivity chats = new DialogsActivity(bundle);
    // The selector's result is handed back to the fragment through ChatForwardListener with tag 0.
    chats.H2 = new ChatForwardListener(fragment, 0);
    fragment.presentFragment(chats);
  }

}
