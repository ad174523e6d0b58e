/*
 * Builds the alerts and passcode sheets for locking single chats and for setting up the lock
 * passcode. The alert methods fill the builder's underlying AlertDialog with a localized title and
 * message. They then attach button listeners that carry the caller's callbacks and show the
 * dialog. The passcode flows instead fill a PasscodeOptions and hand it to PasscodeDialog.show.
 * LockBiometrics and LockThrottle decide which flow runs, and ChatLockStore supplies per-chat lock
 * state. Some flows share a one-element boolean flag among their button listeners, their dismiss
 * listener and their show-failure path.
 */
package app.chatlock;

import android.app.Activity;

import app.autolink.AutolinkAttempt;
import app.callback.AndroidUtils;
import app.consent.ConsentManager2;
import app.consent.EventFactory;
import app.consent.NoticeDeleter;
import app.dispatch2.KeyedAvatarView;
import app.dispatch3.ChatLockRunnable;
import app.legacyimport.CapturedTask;
import app.migration.CallbackDispatcher;
import app.passcode.LockBiometrics;
import app.passcode.LockScope;
import app.passcode.LockThrottle;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeOptions;
import app.passcode.RecordCodec;
import app.premium.PolicyManager;
import app.premium.SecureAction;
import util.StringFormatter;
import app.ui.callbacks.RunnableWrapper;
import app.vault.TaskRunner;
import app.vault.VaultActionCallback;

import org.telegram.messenger.DialogObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;

/**
 * Alert dialogs, passcode creation, and the chat-unlock prompt.
 */
public abstract class ChatLockDialogs {
  /**
   * The negative button has no listener and only closes the alert. The positive button hands the
   * dialog and whenConfirmed to a LockDialogListener.
   */
  public static void showConfirmDialog(Runnable whenConfirmed, PasscodeDialog dialog) {
    AlertDialog.Builder builder = new AlertDialog.Builder(dialog.activity);
    String title = LocaleController.N0(2131742518, null);
    AlertDialog alert = builder.a;
    alert.R = title;
    alert.T = LocaleController.N0(2131742519, null);
    builder.h(LocaleController.N0(2131752589, null), null);
    builder.k(LocaleController.N0(2131742522, null), new LockDialogListener(dialog, whenConfirmed));
    builder.d(-1);

    builder.p();
  }

  public static void requestUnlock(
    PasscodeDialog dialog, boolean permit, Runnable onSuccess, boolean chatLock
  ) {
    // Without biometrics the unsupported-passcode alert is shown instead, and onSuccess is not
    // run.
    if (!LockBiometrics.isAvailable()) {
      showPasscodeUnsupportedDialog(dialog);
      return;
    }
    // chatLock chooses between two prompt strings; permit is passed through to the authentication
    // unchanged.
    String prompt = LocaleController.N0(chatLock ? 2131742533 : 2131742517, null);
    LockBiometrics.authenticate(dialog.activity, prompt, permit, new LockDialogListener(onSuccess, dialog));
  }

  /** Returns null when the dialog is restricted or its title cannot be resolved. */
  public static String getChatTitle(int account, long chatId) {
    // A restricted dialog skips every lookup and returns null.
    if (!ContentRestrictionManager.isRemoteRestricted(account, chatId)) {
      // Any Throwable from a lookup is swallowed, so a failed lookup also ends in null.
      try {
        MessagesController controller = MessagesController.r1(account);
        // The first branch looks up a chat record by the id's low 32 bits and then resolves its
        // user_id to a user. The second looks up the id directly as a user. Otherwise the chat is
        // fetched by the negated id, so dialog -100 reads chat 100.
        if (DialogObject.C(chatId)) {
          TLRPC.EncryptedChat encryptedChat = controller.Y0((int) (chatId & 0xffffffffL));
          TLRPC.User user = encryptedChat != null ? controller.Z1(encryptedChat.user_id) : null;
          if (user != null) return UserObject.p(user);
        } else if (DialogObject.E(chatId)) {
          TLRPC.User user = controller.Z1(chatId);
          if (user != null) return UserObject.p(user);
        } else {
          TLRPC.Chat chat = controller.K0(-chatId);
          if (chat != null) return chat.title;
        }
      }
      catch (Throwable e) {
      }
    }
    return null;
  }

  public static void showPinDialog(PasscodeDialog dialog, final UnlockListener callback) {
    // When biometrics are not enabled, false is reported at once and no alert is shown.
    if (!LockBiometrics.isEnabled()) {
      callback.onResult(false);
      return;
    }
    final boolean[] done = new boolean[1];
    // Both buttons and the dismiss listener report through this one dispatcher, which holds the
    // shared done flag and the caller's callback. The negative button is tagged 0 and the positive
    // button 1.
    final CallbackDispatcher finish = new CallbackDispatcher(9, done, callback);
    AlertDialog.Builder builder = new AlertDialog.Builder(dialog.activity);
    String title = LocaleController.N0(2131742294, null);
    AlertDialog alert = builder.a;
    alert.R = title;
    alert.T = LocaleController.N0(2131742295, null);
    builder.h(LocaleController.N0(2131742296, null), new ErrorMessages(finish, 0));
    builder.k(LocaleController.N0(2131742293, null), new ErrorMessages(finish, 1));
    alert.setOnDismissListener(new KeyedAvatarView(finish, 11));
    try {
      alert.show();
    }
    catch (Throwable e) {
      FileLog.g(e);
      finish.onResult(false);
    }
  }

  public static void showChatLockDialog(
    PasscodeDialog dialog, boolean verify, long chatId, Runnable permit
  ) {
    // The flag is shared by the choice callback, the dismiss runnable and the failure path below.
    boolean[] done = new boolean[1];
    final DialogChoiceCallback choice = new DialogChoiceCallback(done, verify, chatId, permit);
    AlertDialog.Builder builder = new AlertDialog.Builder(dialog.activity);
    String title = LocaleController.N0(2131742297, null);
    AlertDialog alert = builder.a;
    alert.R = title;
    alert.T = LocaleController.N0(2131742298, null);
    // The negative and positive buttons pass choices 0 and 1 to the same DialogChoiceCallback.
    builder.h(LocaleController.N0(2131742292, null), new ChoiceListener(choice, 0));
    builder.k(LocaleController.N0(2131742299, null), new ChoiceListener(choice, 1));
    alert.setOnDismissListener(new DismissRunnable(0, permit, done));
    try {
      alert.show();
    }
    catch (Throwable e) {
      FileLog.g(e);
      // Still run the callback once if the dialog could not be shown.
      if (!done[0]) {
        done[0] = true;
        permit.run();
      }
    }
  }

  /** Offers passcode setup, or asks for unlock when biometrics are available. */
  public static void showEnablePasscodeDialog(Runnable setup, PasscodeDialog dialog) {
    // Without biometrics, an alert is shown whose positive button runs setup, and nothing else
    // happens.
    if (!LockBiometrics.isAvailable()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(dialog.activity);
      String title = LocaleController.N0(2131742531, null);
      AlertDialog alert = builder.a;
      alert.R = title;
      alert.T = LocaleController.N0(2131742507, null);
      builder.h(LocaleController.N0(2131752589, null), null);
      builder.k(LocaleController.N0(2131751817, null), new RunnableWrapper(6, setup));
      builder.p();
      return;
    }
    // With biometrics, setup runs only after a successful unlock, using the chat-lock prompt and
    // permit false.
    requestUnlock(dialog, false, setup, true);
  }

  /**
   * Returns the options without showing them; callers pass them to PasscodeDialog.show. forgotten
   * is wired twice: as forgotAction and, with the fragment, as the secondary action. The options
   * are marked cancelable.
   */
  public static PasscodeOptions createPasscodeAlert(
    BaseFragment fragment,
    Runnable forgotten
  ) {
    String title = LocaleController.N0(2131742531, null);
    String helpText = LocaleController.N0(2131742532, null);
    PasscodeOptions opt = new PasscodeOptions(2);
    opt.title = title;
    opt.helpText = helpText;
    String tag = LocaleController.N0(2131742509, null);
    RunnableWrapper forgotAction = new RunnableWrapper(7, forgotten);
    opt.tag = tag;
    opt.forgotAction = forgotAction;
    String caption = LocaleController.N0(2131742508, null);
    VaultActionCallback secondaryAction = new VaultActionCallback(3, forgotten, fragment);
    opt.caption = caption;
    opt.cancelable = true;
    opt.secondaryAction = secondaryAction;
    return opt;
  }

  /** Shows a bulletin on a live fragment; errors are logged. */
  public static void showNotice(int resId, String text, BaseFragment fragment) {
    // Returns silently for a null, detached or finished fragment, so no bulletin is built for it.
    if (fragment == null || fragment.getParentActivity() == null || fragment.isFinished) return;
    try {
      BulletinFactory.b0(fragment).R(resId, 36, text).k();
    }
    catch (Throwable e) {
      FileLog.g(e);
    }
  }

  /**
   * Reached from requestUnlock whenever biometrics are unavailable. Its single button is added by
   * AndroidUtils.showAlert with no callback.
   */
  public static void showPasscodeUnsupportedDialog(PasscodeDialog dialog) {
    AlertDialog.Builder builder = new AlertDialog.Builder(dialog.activity);
    String title = LocaleController.N0(2131742515, null);
    AlertDialog alert = builder.a;
    alert.R = title;
    alert.T = LocaleController.N0(2131742516, null);
    AndroidUtils.showAlert(null, 2131747830, builder, null);
  }

  /** Builds and shows the per-chat lock sheet. */
  public static PasscodeDialog createChatLockSheet(
    Activity activity,
    BaseFragment fragment,
    final int currentAccount,
    final long chatId,
    final CallbackDispatcher dispatcherOwner
  ) {
    // The done flag and the dispatcher wrap dispatcherOwner. The ChatLockRunnable built from it is
    // used both as the setup alert's forgotten action and as the sheet's cancel and pending
    // actions.
    final boolean[] done = new boolean[1];
    CallbackDispatcher finish = new CallbackDispatcher(8, done, dispatcherOwner);
    final ChatLockRunnable lock = new ChatLockRunnable(currentAccount, chatId, finish);

    PasscodeOptions opt;
    boolean showSetup = false;
    // The setup alert is used only for a locked chat whose record is missing or passes
    // RecordCodec.isOutdated; an unlocked chat, or a current record, gets the
    // passcode sheet. Keys look like "rec_42" for chat 42.
    if (ChatLockStore.isLocked(chatId)) {
      String record = ChatLockStore.getPrefs().getString("rec_" + chatId, null);
      showSetup = record == null || RecordCodec.isOutdated(record);
    }
    if (showSetup) {
      opt = createPasscodeAlert(fragment, lock);
      // The setup branch gets a dismiss listener tagged 1, the sheet branch one tagged 0. This
      // lets the dispatcher tell the two apart.
      opt.dismissListener = new ActionHandler(finish, 1);
    } else {
      // The chat's meta flags select the validation mode. The scope key is the chat id formatted
      // with the "t.chat." prefix.
      final int flags = ChatLockStore.getChatMetaFlags(chatId);
      String chatTitle = getChatTitle(currentAccount, chatId);
      final String chatKey = ChatLockStore.getChatKey(chatId);
      opt = PasscodeOptions.newValidatedOptions(
        flags, new LockScope(0, StringFormatter.format(chatId, "t.chat.")),
        new NoticeDeleter(chatId, 10), new AutolinkAttempt(currentAccount, chatId, finish));
      // An unresolved title, whether restricted or failed, falls back to a localized string for
      // message and subtitle, while footerText is left null.
      String title = (chatTitle == null) ? (LocaleController.N0(2131742542, null)) : (chatTitle);
      opt.message = title;
      opt.subtitle = title;

      // The chat key is prefilled as the passcode only when meta is enabled for the chat;
      // otherwise passcode is null.
      String secret = (!ChatLockStore.isMetaEnabled(chatId)) ? null : (chatKey);
      final String errorText = LocaleController.N0(2131742547, null);
      opt.passcode = secret;
      opt.numeric = true;
      opt.errorText = errorText;
      opt.footerText = chatTitle;
      opt.cancelAction = new CallbackDispatcher(7, fragment, lock);
      opt.dismissListener = new ActionHandler(finish, 0);
      // The extra pending action is offered only when a master passcode exists.
      if (LockThrottle.hasMaster()) {
        opt.setPendingAction(LocaleController.N0(2131742536, null), 0, new CapturedTask(fragment, chatId, lock, 10));
      }
    }
    // show may return null. Then no dismiss action is set, no screen-view event is logged, and
    // null is returned.
    PasscodeDialog sheet = PasscodeDialog.show(activity, opt);
    if (sheet != null) {
      sheet.dismissAction = new TaskRunner(finish, 11);
      ConsentManager2.logEvent(currentAccount, EventFactory.screenViewEvent(17));
    }
    return sheet;
  }

  /** Prompts to create the passcode while none is set. */
  public static void showCreateChatLockPrompt(BaseFragment fragment, Runnable setup) {
    // A detached fragment shows nothing.
    if (fragment.getParentActivity() == null)
      return;
    // Touches the store so that it is initialised.
    Object storeLock = ChatLockStore.LOCK;
    // Nothing is shown once a master passcode exists, or when the policy check fails.
    if (LockThrottle.hasMaster() || PolicyManager.checkAndPresent(fragment, SecureAction.CREATE_CHAT_LOCK_PINCODE) == false)
      return;
    // Type 0 options whose callback runs setup with the fragment.
    PasscodeOptions opt = PasscodeOptions.newCallbackOptions(
      0, new VaultActionCallback(2, setup, fragment)
    );
    opt.hint = LocaleController.N0(2131742511, null);
    opt.key = LocaleController.N0(2131742512, null);
    opt.message = LocaleController.N0(2131742510, null);
    opt.subtitle = opt.message;
    PasscodeDialog.show(fragment.getParentActivity(), opt);
  }

  /** Shows the passcode setup sheet. */
  public static void showPasscodeSetup(BaseFragment fragment, Runnable setup) {
    // Does nothing on a detached fragment; otherwise shows the setup alert with setup as its
    // forgotten action.
    if (fragment.getParentActivity() == null)
      return;
    PasscodeDialog.show(fragment.getParentActivity(), createPasscodeAlert(fragment, setup));
  }

  /** Offers to lock a single chat once a passcode exists. */
  public static void showChatUnlockPrompt(long chatId, BaseFragment fragment) {
    if (fragment.getParentActivity() == null)
      return;
    final int currentAccount = fragment.getCurrentAccount();
    // Touches the store so that it is initialised.
    Object storeLock = ChatLockStore.LOCK;
    // The prompt is skipped when there is no master passcode, when the chat is already locked, or
    // when chatId is 0. It is also skipped when chatId equals the value read for this account
    // through UserConfig.
    if (!LockThrottle.hasMaster() || ChatLockStore.isLocked(chatId) || chatId == 0 || chatId == UserConfig.i(currentAccount).e())
      return;
    // When the store needs verification, the setup alert is shown with no forgotten action and the
    // lock prompt is not offered.
    if (ChatLockStore.needsVerification()) {
      PasscodeDialog.show(fragment.getParentActivity(), createPasscodeAlert(fragment, null));
      return;
    }
    if (!PolicyManager.checkAndPresent(fragment, SecureAction.CREATE_CHAT_LOCK_PINCODE))
      return;
    String title = getChatTitle(currentAccount, chatId);
    PasscodeOptions opt = PasscodeOptions.newCallbackOptions(
      0, new AutolinkAttempt(chatId, currentAccount, fragment, 1)
    );
    // The message and subtitle are formatted with the title only when it resolves; otherwise the
    // options keep their defaults.
    if (title != null)
      opt.message
        = opt.subtitle
        = LocaleController.a0(null, null, 2131742513, title);
    PasscodeDialog.show(fragment.getParentActivity(), opt);
  }

}
