/*
 * Settings screen for the lock on the chat keyed by accountId. It builds its rows from the current
 * lock state. Changing the password, removing the lock or turning biometrics on each goes through
 * a PasscodeDialog first. It stays in ChatLockStore.listeners from createView until
 * onFragmentDestroy, and it finishes itself once an update shows the chat is no longer locked.
 */
package app.chatlock;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.consent.Versioned;
import app.dispatch3.ChatCallbackAction;
import app.passcode.LockBiometrics;
import app.passcode.LockThrottle;
import app.passcode.PasscodeDialog;
import app.vault.TaskRunner;

import java.util.ArrayList;

import org.telegram.messenger.qc_2;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.t31;
import org.telegram.ui.Components.w31;
import org.zenlygram.android.R;

public final class PasscodeSettingsFragment extends t31 implements UpdateListener, Versioned {
  /**
   * Row ids are stored in each d31 entry and compared with item.d in c0 to tell which row was
   * tapped.
   */
  private static final int CHANGE_PASSWORD = 1;
  private static final int BIOMETRICS = 2;
  private static final int RESET_LOCK = 3;

  public final long accountId;

  public PasscodeSettingsFragment(long accountId) {
    this.accountId = accountId;
  }

  @Override public int getVersion() { return 18; }

  /**
   * Entries are first listed as LockSettingsItem values and then turned into one d31 each, in list
   * order; the biometrics pair is added only when LockBiometrics.isAvailable(), so dest gets
   * either four or six entries.
   */
  @Override public void a0(ArrayList<d31> dest, r31 adapter) {
    var hasPassword = LockThrottle.hasMaster();
    var hasBiometrics = LockBiometrics.isAvailable();

    var entries = new ArrayList<LockSettingsItem>();
    entries.add(LockSettingsItem.CHANGE_PINCODE);
    entries.add(LockSettingsItem.CHANGE_PINCODE_FOOTER);
    if (hasBiometrics) {
      entries.add(LockSettingsItem.BIOMETRICS);
      entries.add(LockSettingsItem.BIOMETRICS_FOOTER);
    }
    entries.add(LockSettingsItem.REMOVE_LOCK);
    entries.add(LockSettingsItem.REMOVE_FOOTER);

    for (var kind: entries) {
      switch (kind) {
        case CHANGE_PINCODE:
          dest.add(d31.c(CHANGE_PASSWORD, R.drawable.msg_pin_code, qc_2.N0(2131742662, null)));
          break;
        case CHANGE_PINCODE_FOOTER:
          // With a master password set, two strings are joined by a space; otherwise only the
          // first string is used.
          dest.add(d31.C(hasPassword
              ? TextUtils.concat(qc_2.N0(2131742660, null), " ",
                                 qc_2.N0(2131742661, null))
              : qc_2.N0(2131742660, null)));
          break;
        case BIOMETRICS:
          var biometrics = d31.i(BIOMETRICS, qc_2.N0(2131742619, null));
          biometrics.L(ChatLockStore.isMetaEnabled(accountId));
          dest.add(biometrics);
          break;
        case BIOMETRICS_FOOTER:
          dest.add(d31.C(qc_2.N0(2131742659, null)));
          break;
        case REMOVE_LOCK:
          var reset = d31.c(RESET_LOCK, R.drawable.msg_delete, qc_2.N0(2131742633, null));
          reset.r = true;
          dest.add(reset);
          break;
        case REMOVE_FOOTER:
          dest.add(d31.C(hasPassword
              ? TextUtils.concat(qc_2.N0(2131742635, null), " ",
                                 qc_2.N0(2131742634, null))
              : qc_2.N0(2131742635, null)));
          break;
        }
    }
  }

  @Override
  public CharSequence b0() {
    // Falls back to a fixed string when getChatTitle returns null.
    var title = ChatLockDialogs.getChatTitle(currentAccount, accountId);
    return title != null ? title : qc_2.N0(2131742628, null);
  }

  @Override
  public void c0(d31 item, View view) {
    // One TaskRunner is shared by all three branches; the biometrics-off path runs it directly.
    var retry = new TaskRunner(this, 9);

    if (item.d == CHANGE_PASSWORD) {
      Activity parent = getParentActivity();
      // Without a parent activity or while the chat is unlocked, the tap does nothing.
      if (parent != null && ChatLockStore.isLocked(accountId)) {
        int account = getCurrentAccount();
        // The change itself is left to ChatSettingsHandler, built with last argument 1 here and 0
        // in the reset branch.
        PasscodeDialog.show(parent, ChatPickerDialogs.createChatOptionsDialog(
            this, accountId,
            2131742615,
            2131742645,
            new ChatSettingsHandler(
                account,
                accountId,
                retry,
                this,
                1)));
      }
    } else if (item.d == RESET_LOCK) {
      Activity parent = getParentActivity();
      if (parent != null && ChatLockStore.isLocked(accountId)) {
        int account = getCurrentAccount();
        PasscodeDialog.show(parent, ChatPickerDialogs.createChatOptionsDialog(
            this, accountId,
            2131742613,
            2131742644,
            new ChatSettingsHandler(
                account,
                accountId,
                retry,
                this,
                0)));
      }
    } else if (item.d == BIOMETRICS) {
      // When item.e is true, the meta flag is cleared and the biometric key removed at once, with
      // no dialog. When it is false, the change is routed through a dialog carrying
      // ChatCallbackAction with the same chat key.
      var enabled = item.e;
      Activity parent = getParentActivity();
      if (parent != null && ChatLockStore.isLocked(accountId)) {
        var key = ChatLockStore.getChatKey(accountId);
        if (enabled) {
          ChatLockStore.updateChatMeta(accountId, false);
          LockBiometrics.removeKey(key);
          retry.run();
        } else {
          // Note: we display exactly the same dialog message when using biometrics!!!
          PasscodeDialog.show(parent, ChatPickerDialogs.createChatOptionsDialog(
              this, accountId, 2131742614,
              2131742645,
              new ChatCallbackAction(this, accountId, retry, key, 3)));
        }
      }
    }
  }

  @Override
  public View createView(Context context) {
    var result = super.createView(context);
    // The contains check stops a repeated createView from registering the fragment twice.
    if (!ChatLockStore.listeners.contains(this)) {
      ChatLockStore.listeners.add(this);
    }
    return result;
  }

  @Override
  public boolean d0(d31 item, View view) {
    return false;
  }

  @Override
  public void onChatsUpdated(long[] added, long[] removed) {
    // If the update leaves this chat unlocked, the screen closes; otherwise listView.f3.O(true) is
    // called when the list view exists.
    if (!ChatLockStore.isLocked(accountId)) {
      finishFragment();
    } else {
      w31 listView = this.a;
      if (listView != null) {
        listView.f3.O(true);
      }
    }
  }

  @Override
  public void onFragmentDestroy() {
    // Unregistering before super stops ChatLockStore from notifying a destroyed fragment.
    ChatLockStore.listeners.remove(this);
    super.onFragmentDestroy();
  }
}
