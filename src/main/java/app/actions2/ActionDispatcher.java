/*
 * Packs a mode number, three untyped references and one boolean into one callback object that
 * implements many listener interfaces. Each entry point casts the stored fields to the types its
 * caller supplied and runs one behaviour. onClick branches on mode. Every other method ignores
 * mode and assumes the constructor received the objects it casts to, so a mismatched pairing fails
 * with a ClassCastException when the callback fires. run() performs a device-attestation POST for
 * a pending subscription link under a shared lock, and retries once on clock skew.
 */
package app.actions2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.util.Consumer;

import com.google.common.collect.ImmutableList;

import app.animation.listeners.DialogResultCallback;
import app.autolink.PremiumSubscription;
import app.autolink.ProAccount;
import app.autolink.ProApi;
import app.autolink.ServiceException;
import app.autolink.ThrowingTask;
import app.chatinfo.CommunityLinkFragment;
import app.dispatch3.PendingAction;
import net.ApiResponse;
import app.migration.CompletionListener;
import app.migration.DialogRecord;
import app.migration.ErrorCode;
import config.ProConfig;
import app.pageeditor.ButtonRowEditor;
import app.tasks2.DelegatingCallback;
import app.tasks4.TaskSyncHelper;
import app.ui.callbacks.DialogThemeProvider;

import b2.p1_2;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppContext;
import org.telegram.messenger.DialogIdCallback;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.HapticFeedback;
import org.telegram.messenger.RequestErrorHandler;
import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.EventSource;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.ErrorTextInput;
import org.telegram.ui.ProfileActivity;

public final class ActionDispatcher implements CompletionListener, ThrowingTask, RequestErrorHandler, EventSource,
        DialogIdCallback, x2.k_2, actions.NoticeSink {
    // Selects which behaviour onClick runs
    public final int mode;
    /**
     * First payload reference. Its type depends on the entry point: the ConflictDialog in mode 21,
     * a ProfileActivity for onError, a ProAccount for run(), a FolderCache for onComplete.
     */
    public final Object query;
    public final Object name;
    public final Object context;
    /**
     * Boolean payload. It is read as the confirm flag in mode 3, notify in mode 4, open-settings
     * in mode 5, the dark-theme switch in the default branch, hidden in onComplete and
     * detailedErrors in run().
     */
    public final boolean animated;

    public ActionDispatcher(Object query, Object name, Object context, boolean animated, int mode) {
        this.mode = mode;
        this.query = query;
        this.name = name;
        this.context = context;
        this.animated = animated;
    }

    /** Mode 21: query is the cloud import's conflict prompt (app.tasks2.ConflictDialog). */
    public ActionDispatcher(Object query, int mode) {
        // Leaves name and context null and the flag false. The mode-21 methods read query alone.
        this(query, null, null, false, mode);
    }

    /** Mode 21: the import was refused; the form shows why and can be submitted again. */
    public void a(String error) {
        app.tasks2.ConflictDialog form = (app.tasks2.ConflictDialog) query;
        // The refusal text goes into the form's status line before submission is re-enabled.
        form.statusView.setText(error);
        form.statusView.setVisibility(android.view.View.VISIBLE);
        reopen(form);
    }

    /** Mode 21: the import failed; its notice shows over the form, which can be submitted again. */
    @Override
    public void accept(android.view.View notice) {
        app.tasks2.ConflictDialog form = (app.tasks2.ConflictDialog) query;
        reopen(form);
        // The notice shows as a long bulletin inside the dialog window's decor view, which must be
        // a FrameLayout for the cast to hold.
        org.telegram.ui.Components.BulletinFactory.makeIn((android.widget.FrameLayout) form.dialog.getWindow().getDecorView(), notice, org.telegram.ui.Components.Bulletin.DURATION_LONG).show();
    }

    /**
     * Clears hasEntries, then re-enables the view returned by d(-1) and restores it to full
     * opacity. If that view is null, only the flag is reset.
     */
    private static void reopen(app.tasks2.ConflictDialog form) {
        form.hasEntries = false;
        android.view.View button = form.dialog.d(-1);
        if (button != null) {
            button.setEnabled(true);
            button.setAlpha(1f);
        }
    }

    @Override
    public ImmutableList b(int groupIndex, p1_2 group, int[] supports) {
        x2.n_2 selector = (x2.n_2) query;
        x2.i_2 parameters = (x2.i_2) name;
        int[] groupSupports = (int[]) context;
        x2.d checker = new x2.d(selector, parameters);
        int groupSupport = groupSupports[groupIndex];
        ImmutableList.Builder builder = ImmutableList.builder();
        for (int track = 0; track < group.a; track++) {
            builder.add(new x2.e_2(groupIndex, group, track, parameters, supports[track], animated, checker, groupSupport));
        }
        return builder.build();
    }

    @Override
    public boolean onError(TLRPC.TL_error error) {
        ProfileActivity activity = (ProfileActivity) query;
        boolean[] flags = (boolean[]) name;
        BaseFragment fragment = (BaseFragment) context;
        // Returns whatever ProfileActivity.handleRequestError decides for this error, passing the
        // flag array, the boolean and the fragment unchanged.
        return ProfileActivity.handleRequestError(activity, flags, animated, fragment, error);
    }

    @Override
    public void onClick(AlertDialog2 dialog, int which) {
        switch (mode) {
            case 23:
                // A message search's confirm dialog: the chosen messages are let go.
                ((org.telegram.ui.Components.bp0) query).selectedIds.clear();
                return;
            case 3:
                {
                    // Mode 3: the flag tells confirm from cancel. Cancel runs the pending action.
                    // Confirm applies the trimmed text to the editor's current button.
                    boolean confirmed = this.animated;
                    PendingAction cancelAction = (PendingAction) query;
                    EditText input = (EditTextBoldCursor) name;
                    ButtonRowEditor editor = (ButtonRowEditor) context;
                    int index = editor.buttonIndex;
                    if (!confirmed) {
                        cancelAction.run();
                    } else {
                        String text = input.getText().toString().trim();
                        // Text that is empty after trimming makes a confirm do nothing.
                        if (!TextUtils.isEmpty(text)) {
                            TL_iv.pageBlockButtonRow row = editor.getButtonRow();
                            TL_keyboard.InlineButtonType type = null;
                            TL_keyboard.PageButton button;
                            // A missing row or an index outside it leaves button null, so
                            // currentType is null and nothing is applied.
                            if (row != null && index >= 0 && index < row.buttons.size()) {
                                button = row.buttons.get(index);
                            } else {
                                button = null;
                            }
                            TL_keyboard.InlineButtonType currentType;
                            if (button == null) {
                                currentType = null;
                            } else {
                                currentType = button.type;
                            }
                            boolean isProfile = currentType instanceof TL_keyboard.TL_inlineButtonTypeUserProfile;
                            long noUser = 0L;
                            // Only a button whose type is already a user profile with a positive
                            // user_id gets the new text. For example, user_id 42 yields a fresh
                            // profile type carrying 42, while any other type, or a user_id of 0,
                            // leaves the row untouched.
                            if ((isProfile ? ((TL_keyboard.TL_inlineButtonTypeUserProfile) currentType).user_id : 0L) > 0L) {
                                TL_keyboard.TL_inlineButtonTypeUserProfile profile = new TL_keyboard.TL_inlineButtonTypeUserProfile();
                                // Row and button are read from the editor again. The user_id
                                // copied into the new type comes from this second read and falls
                                // back to 0.
                                TL_iv.pageBlockButtonRow currentRow = editor.getButtonRow();
                                TL_keyboard.PageButton currentButton;
                                if (currentRow != null && index >= 0 && index < currentRow.buttons.size()) {
                                    currentButton = currentRow.buttons.get(index);
                                } else {
                                    currentButton = null;
                                }
                                if (currentButton != null) {
                                    type = currentButton.type;
                                }
                                profile.user_id = type instanceof TL_keyboard.TL_inlineButtonTypeUserProfile
                                        ? ((TL_keyboard.TL_inlineButtonTypeUserProfile) type).user_id : noUser;
                                editor.applyButton(text, profile);
                            }
                        }
                    }
                    return;
                }
            case 4:
                {
                    ChatActivity chatActivity = (ChatActivity) query;
                    MessagesController accountHub = (MessagesController) name;
                    CharSequence text = (CharSequence) context;
                    boolean notify = this.animated;
                    // Mode 4: sets the preview setting to 1 on the passed controller, then
                    // persists under "secretWebpage2" the value read through the chat's own
                    // controller. commit() writes synchronously.
                    accountHub.secretWebpagePreview = 1;
                    AccountHub.getGlobalPreferences().edit()
                            .putInt("secretWebpage2", chatActivity.getMessagesController().secretWebpagePreview).commit();
                    // The pending alert is cleared, then the held text is sent with the notify
                    // flag.
                    chatActivity.pendingWebpageAlert = null;
                    chatActivity.processSend(text, notify);
                    return;
                }
            case 5:
                {
                    boolean openSettings = this.animated;
                    Context appContext = (Context) query;
                    AtomicBoolean handled = (AtomicBoolean) name;
                    Consumer callback = (Consumer) context;
                    // Mode 5: the flag chooses between opening this app's system details screen
                    // and reporting acceptance to the consumer.
                    if (openSettings) {
                        try {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // The package URI uses the application context's package name, while
                            // the activity is started from the passed context. A failure to start
                            // is logged and swallowed, and the consumer is not called.
                            intent.setData(Uri.parse("package:" + AppContext.applicationContext.getPackageName()));
                            appContext.startActivity(intent);
                        } catch (Exception e) {
                            FileLog.error(e);
                        }
                    } else {
                        // Marks the prompt as handled before the consumer receives TRUE.
                        handled.set(true);
                        callback.accept(Boolean.TRUE);
                    }
                    return;
                }
            default:
                {
                    // Any other mode: the trimmed input text is submitted through the send
                    // callback, with a progress dialog attached.
                    ErrorTextInput input = (ErrorTextInput) query;
                    SendCallback sendCallback = (SendCallback) name;
                    Context dialogContext = (Context) context;
                    boolean darkTheme = this.animated;
                    String text = input.getText().toString().trim();
                    boolean empty = TextUtils.isEmpty(text);
                    DialogThemeProvider noProvider = null;
                    // The text must be non-empty both as trimmed and after
                    // AndroidUtilities.normalizeText. Otherwise the field gets an error marker,
                    // shakes, plays the error haptic and keeps the keyboard up.
                    if (!empty && !TextUtils.isEmpty(AndroidUtilities.normalizeText(text.toString()))) {
                        AndroidUtilities.hideKeyboard(input);
                        // The style-3 progress dialog gets a DialogThemeProvider only when
                        // darkTheme is false, and has a 250 ms show delay.
                        AlertDialog2 progressDialog = new AlertDialog2(3, dialogContext,
                                !darkTheme ? new DialogThemeProvider() : noProvider);
                        progressDialog.setShowDelay(250L);
                        // The result callback receives the progress dialog, this dialog and the
                        // input, with code 11.
                        sendCallback.submit(text, new DialogResultCallback(progressDialog, dialog, input, 11));
                    } else {
                        input.setErrorText(".");
                        AndroidUtilities.shakeView(-6.0F, input, null);
                        HapticFeedback.ERROR.play();
                        AndroidUtilities.showKeyboard(input);
                    }
                    return;
                }
        }
    }

    @Override
    public void onComplete(Object result, ErrorCode error) {
        FolderCache cache = (FolderCache) query;
        DelegatingCallback callback = (DelegatingCallback) name;
        DialogRecord record = (DialogRecord) context;
        boolean hidden = this.animated;
        // Completion of a task update. An error goes to cache.onStatusResult with the callback,
        // and nothing else runs.
        if (error != null) {
            cache.onStatusResult(error, callback);
            return;
        }
        // The completion event is logged only when there is no record or its completed flag differs.
        // The sync and the success callback run in both cases.
        if (record == null || record.completed != hidden) {
            // The third argument is !hidden, so hidden false passes true.
            TaskSyncHelper.store.trackTaskCompleted(cache.accountId, false, !hidden);
        }
        // The sync runs with no follow-up, then the caller's callback gets two nulls as its
        // success signal.
        cache.sync(null);
        callback.onResult(null, null);
    }

    @Override
    public void run(long dialogId) {
        CommunityLinkFragment fragment = (CommunityLinkFragment) query;
        AlertDialog2 progressDialog = (AlertDialog2) name;
        String link = (String) context;
        // The progress dialog is dismissed on every call. A dialog id of 0 means nothing was
        // resolved, so nothing else happens.
        progressDialog.dismiss();
        if (dialogId == 0L) {
            return;
        }
        // The fragment stores the negated id, while getChat receives the id as it came in. For
        // example, 123 is stored as -123 and the chat is looked up with 123.
        fragment.dialogId = -dialogId;
        fragment.chat = fragment.getMessagesController().getChat(dialogId);
        fragment.createCommunity(link, animated);
    }

    /**
     * Same fields as the first constructor in a different parameter order. Values are stored
     * unchanged.
     */
    public ActionDispatcher(Object query, Object name, boolean animated, Object context, int mode) {
        this.mode = mode;
        this.query = query;
        this.name = name;
        this.animated = animated;
        this.context = context;
    }

    public ActionDispatcher(boolean animated, Object query, Object name, Object context, int mode) {
        this.mode = mode;
        this.animated = animated;
        this.query = query;
        this.name = name;
        this.context = context;
    }

    @Override
    public Object run() {
        try {
            ProAccount account = (ProAccount) query;
            PremiumSubscription subscription = (PremiumSubscription) name;
            boolean detailedErrors = this.animated;
            String initData = (String) context;
            ProConfig endpoint;
            // The checks and the config read run under the lock. The network call below runs
            // outside it.
            synchronized (ProAccount.lock) {
                account.checkPendingLink(subscription, detailedErrors);
                account.requireLinkingReady();
                if (subscription.bot == null) {
                    throw new ServiceException(0, 0, "attest_unavailable", "Link with the code instead.");
                }
                // The subscription must carry the same public key that the secure store reports
                // for this device now.
                if (!subscription.publicKeyBase64.equals(ProAccount.secureStore.deviceKey())) {
                    throw new ServiceException(0, 0, "device_key_changed", "Get a new linking code.");
                }
                endpoint = ProAccount.appConfig;
            }
            String pollToken = subscription.pollToken;
            byte[] body = null;
            // Null or empty initData leaves body null, and the call fails as attest_unavailable.
            if (initData != null && !initData.isEmpty()) {
                // Both values are quoted with ProApi.quoteJson. The size limit applies to the
                // UTF-8 bytes, so a body of 8193 bytes fails exactly like a missing one.
                byte[] bytes = ("{\"poll_token\":" + ProApi.quoteJson(pollToken) + ",\"init_data\":" + ProApi.quoteJson(initData) + "}")
                        .getBytes(StandardCharsets.UTF_8);
                // Bodies above 8192 bytes are not sent
                if (bytes.length <= 8192) {
                    body = bytes;
                }
            }
            if (body == null) {
                throw new ServiceException(0, 0, "attest_unavailable", "Link with the code instead.");
            }
            int attempt = 0;
            // Only the clock-skew path increments attempt. Every other outcome returns or throws
            // within its pass, so at most two requests go out.
            while (attempt < 2) {
                Object lock = ProAccount.lock;
                HashMap headers;
                synchronized (lock) {
                    // The pending-link state is rechecked before each request, and the
                    // device-proof headers are rebuilt for the exact body each time.
                    account.checkPendingLink(subscription, detailedErrors);
                    headers = ProAccount.buildDeviceProofHeaders(subscription, body);
                }
                ApiResponse response = ProAccount.sendRequest(endpoint, "bind/attest", "POST", body, headers);
                // A first clock skew rejection is retried once with fresh headers
                if (attempt == 0 && response.status == 401 && "clock_skew".equals(((JSONObject) response.body).optString("error"))) {
                    attempt++;
                    continue;
                }
                synchronized (lock) {
                    // The state is checked again after the response and before the outcome is
                    // decided.
                    account.checkPendingLink(subscription, detailedErrors);
                    int status = response.status;
                    String state = ((JSONObject) response.body).optString("state");
                    // Success needs both status 200 and state confirmed. A 200 with any other
                    // state fails too.
                    if (status != 200 || !"confirmed".equals(state)) {
                        ServiceException failure;
                        // With detailedErrors, the server's error string is kept, falling back to
                        // invalid_response for 2xx and service_unavailable otherwise. For example,
                        // a 200 with state pending and no error gives invalid_response. Without
                        // detailedErrors, the reason is always attest_unavailable. Status and
                        // retryAfter are carried either way.
                        if (detailedErrors) {
                            JSONObject json = (JSONObject) response.body;
                            int code = response.status;
                            String reason = ProAccount.optStringOrNull("error", json);
                            if (reason == null) {
                                if (code >= 200 && code < 300) {
                                    reason = "invalid_response";
                                } else {
                                    reason = "service_unavailable";
                                }
                            }
                            failure = new ServiceException(code, response.retryAfter, reason, "Link with the code instead.");
                        } else {
                            int code = response.status;
                            int subCode = response.retryAfter;
                            failure = new ServiceException(code, subCode, "attest_unavailable", "Link with the code instead.");
                        }
                        throw failure;
                    }
                }
                return subscription;
            }
            throw detailedErrors ? new ServiceException(401, 0, "clock_skew", "Check this device's date and time.")
                    : new ServiceException(401, 0, "attest_unavailable", "Link with the code instead.");
        } catch (Throwable thrown) {
            // Every throwable, checked ones and ServiceException alike, leaves through sneakyThrow
            // without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
