/*
 * Routes many unrelated callbacks through one object. Each instance stores a target, an extra
 * value and a boolean, and the interface method that gets called decides how those three are cast
 * and used. The kind number picks the branch only inside onDialogAction and run. The other methods
 * ignore kind and always cast the fields the same way, so the creator must supply the types the
 * later call expects, or a ClassCastException follows. Handlers cover a photo picker tap, alert
 * dialog buttons, a token map update, passcode steps, background account linking and purchase
 * work, a task completion database write, and a task continuation.
 */
package app.dispatch3;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.car.app.hardware.common.CarResultStub;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.animation.listeners.LinkStatusNotifier;
import app.autolink.AttachmentMap;
import app.autolink.AutolinkManager;
import app.autolink.Interval;
import app.autolink.PremiumSubscription;
import app.autolink.PlayPlan;
import app.autolink.ProAccount;
import app.autolink.PurchaseContext;
import app.autolink.PurchaseToken;
import app.autolink.PushState;
import app.autolink.ServiceException;
import app.autolink.Snapshot;
import app.autolink.StateFlags;
import app.autolink.StateTransform;
import app.autolink.ThrowingTask;
import app.autolink.TimeWindow;
import app.billing.Catalog;
import app.tasks4.ResultListener;
import app.chatjoin.FloodWaitTask;
import app.consent.ApiCodes;
import app.continuations.ResultContinuation;
import app.holders.TaggedValue;
import app.migration.AppException;
import app.migration.DbAction;
import app.migration.ErrorCode;
import app.migration.TaskStore;
import app.bratavio.RequestTypeFlag;
import net.ApiResponse;
import app.passcode.LockScope;
import app.passcode.LockThrottle;
import app.passcode.PasscodeDialog;
import app.passcode.StepCallback;
import app.photos.PhotoViewerOpener;
import app.platform.VersionCheck;
import config.ProConfig;
import app.remote.ServiceBinder;
import app.security.RandomSource;
import app.status.StatusListener;
import app.tasks3.DeleteHistoryCallback;
import app.tasks4.Operation;
import app.tasks4.TaskCompleteOperation;
import app.tasks4.TaskFactory;
import app.threading.MainThreadGuard;
import app.tuples.TaggedPair;
import app.vault.DialogUtils;
import app.vault.ResultCallback2;

import mathutils.IdSelection;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.PhotoEntry;
import org.telegram.messenger.MediaSearchImage;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.DialogClickListener;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.CallLogActivity;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.AttachButtonCell;
import org.telegram.ui.Components.BotAttachView;
import org.telegram.ui.Components.ChatAttachAlertPhotoLayout;
import org.telegram.ui.Components.DisabledItemView;
import org.telegram.ui.Components.ItemClickListener;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.voip.CallLauncher;
import org.telegram.ui.FilterEditActivity;
import org.telegram.ui.FilterEntry;
import org.telegram.ui.FormAction;
import org.telegram.ui.FormCallback;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PassportFormActivity;
import org.telegram.ui.PasswordCallback;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.TwoStepVerificationActivity;
import org.telegram.ui.UserCallback;
import org.telegram.ui.UserInfoTask;
import org.telegram.ui.UsernameActionDelegate;
import org.telegram.ui.UsernameCellDelegate;
import org.telegram.ui.UsernamesActivity;

public final class CallbackDispatcher implements UserCallback,
        ThrowingTask,
        StateTransform,
        DbAction,
        StepCallback,
        Continuation,
        TaskFactory,
        DialogClickListener,
        ItemClickListener,
        PasswordCallback,
        androidx.car.app.utils.c_2 {

    /**
     * Selects the branch in onDialogAction and run. The constructor that takes a phone number
     * fixes it at 16, which is the dialog branch that builds the email intent.
     */
    public final int kind;
    /**
     * Main receiver of each handler, whose type depends on the method that fires: for example a
     * LaunchActivity in onUserReady, or a TaskStore in the default branch of run.
     */
    public final Object target;
    public final Object extra;
    /**
     * A single flag whose meaning changes per handler: reverse mode, banned number, whether a
     * purchase is a restore, the completed value written to the tasks table, and so on.
     */
    public final boolean enabled;

    /**
     * Takes extra before enabled, while the next constructor takes them in the other order.
     * Callers pick one by argument order, and both store the same four fields.
     */
    public CallbackDispatcher(Object target, Object extra, boolean enabled, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.enabled = enabled;
    }

    public CallbackDispatcher(Object target, boolean enabled, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
        this.extra = extra;
    }

    /**
     * Packs the inputs for the kind 16 dialog branch: the number goes in target, the fragment in
     * extra and the banned flag in enabled.
     */
    public CallbackDispatcher(String phoneNumber, BaseFragment fragment, boolean banned) {
        this.kind = 16;
        this.enabled = banned;
        this.target = phoneNumber;
        this.extra = fragment;
    }

    @Override
    public Operation createOperation(String actorId) {
        // Builds a completion operation from the stored revision and invitation id plus the actor
        // id supplied at call time. The enabled flag is passed through as the fourth argument.
        String revision = (String) target;
        String invitationId = (String) extra;
        return new TaskCompleteOperation(revision, actorId, invitationId, enabled);
    }

    @Override
    public Object a() {
        // Passes the three stored fields, in the order target, enabled, extra, to a static helper
        // on the target's class and returns what it yields. The kind field is not used here.
        return CarResultStub.H0((CarResultStub) target, enabled, (ResultListener) extra);
    }

    @Override
    public void onUserReady(TLRPC.User user) {
        // Starts a call to the given user from the launch activity, on the account held in the
        // first slot of the int array in extra. The enabled flag is passed to the launcher as its
        // first flag.
        LaunchActivity activity = (LaunchActivity) target;
        int[] accounts = (int[]) extra;
        String currentTag = LaunchActivity.currentTag;
        TLRPC.UserFull fullUser = MessagesController.getInstance(activity.currentAccount).getUserFull(user.id);
        // Video support is read from the cached full profile of the activity's current account.
        // When that profile is not loaded, the call starts with video marked unavailable and a
        // null fullUser.
        boolean videoCallsAvailable = fullUser != null && fullUser.video_calls_available;
        AccountInstance accountInstance = AccountInstance.getInstance(accounts[0]);
        CallLauncher.startCall(user, enabled, videoCallsAvailable, activity, fullUser, accountInstance);
    }

    @Override
    public void onItemClick(float x, float y, int position, View view) {
        // Handles a tap on a grid cell of the attachment photo layout. The position arrives in
        // adapter terms and is shifted below until it indexes the photo list.
        final ChatAttachAlertPhotoLayout photoLayout = (ChatAttachAlertPhotoLayout) target;
        final ThemeResourceProvider resourcesProvider = (ThemeResourceProvider) extra;
        final ArrayList selectedOrder = ChatAttachAlertPhotoLayout.selectedPhotosOrder;
        final HashMap selectedItems = ChatAttachAlertPhotoLayout.selectedPhotos;
        final BotAttachView dialog = photoLayout.parentAlert;
        // Taps are ignored while the layout is hidden or the alert is closing, when no fragment
        // can host the viewer, and on disabled cells.
        if (!photoLayout.shown || dialog.closing) {
            return;
        }
        final BaseFragment parentFragment = dialog.baseFragment == null ? LaunchActivity.getLastFragment() : dialog.baseFragment;
        if (parentFragment == null) {
            return;
        }
        if (view instanceof DisabledItemView) {
            return;
        }
        int index;
        // With the camera enabled and the camera album open, the first cell only asks for camera
        // permission while it is still needed. A failed request is swallowed.
        if (photoLayout.options.cameraEnabled && photoLayout.currentAlbum == photoLayout.cameraAlbum && position == 0 && photoLayout.needCameraPermission) {
            try {
                parentFragment.getParentActivity().requestPermissions(new String[]{"android.permission.CAMERA"}, 18);
            } catch (Exception exception) {
                // ignored
            }
            return;
        }
        // While storage access is missing, every tap only requests it. API 33 and later ask for
        // the separate video and image permissions; older releases ask for external storage
        // reading.
        if (photoLayout.needStoragePermission) {
            try {
                if (Build.VERSION.SDK_INT >= 33) {
                    parentFragment.getParentActivity().requestPermissions(new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"}, 4);
                } else {
                    parentFragment.getParentActivity().requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 4);
                }
            } catch (Exception exception) {
                // ignored
            }
            return;
        }
        boolean simpleSelection = photoLayout.options.simpleSelection;
        if (simpleSelection && position == photoLayout.extraButtonIndex) {
            photoLayout.openCamera();
            return;
        }
        boolean cameraPhotoEnabled = photoLayout.currentAlbum == photoLayout.cameraAlbum && enabled;
        if (position == 0 && cameraPhotoEnabled) {
            photoLayout.openCamera();
            return;
        }
        // Each non-photo cell ahead of the tapped one lowers the position by one. Example: extra
        // button at 2, camera album open with enabled set, and an extra item shown. Tapping 5
        // gives 4, then 3, then 2 after the extra item, so photos index 2 opens.
        if (simpleSelection && position > photoLayout.extraButtonIndex) {
            position--;
        }
        if (photoLayout.currentAlbum == photoLayout.cameraAlbum && enabled) {
            position--;
        }
        // After the earlier shifts, the extra item sits at index 0. Tapping it opens from the cell
        // and dismisses the alert, but only if the view is an AttachButtonCell.
        if (photoLayout.showsExtraItem) {
            if (position == 0) {
                if (view instanceof AttachButtonCell) {
                    photoLayout.openFromCell((AttachButtonCell) view, null, 0L);
                    dialog.dismiss();
                    return;
                }
                return;
            }
            position--;
        }
        ArrayList<Object> photos = photoLayout.getAllPhotosArray();
        // Out-of-range positions, and photo entries that report themselves not selectable, end the
        // tap here.
        if (position < 0 || position >= photos.size() || (photos.get(position) instanceof PhotoEntry && !((PhotoEntry) photos.get(position)).isSelectable(null))) {
            return;
        }
        // In send-on-select mode, the tapped entry becomes the only selection and is sent at once
        // through the delegate with button code 7. The shared static selections and pending list
        // are then emptied so the next tap starts from nothing.
        if (dialog.delegate != null && dialog.delegate.sendsOnSelect() && (photos.get(position) instanceof PhotoEntry)) {
            PhotoEntry photoEntry = (PhotoEntry) photos.get(position);
            selectedItems.clear();
            if (photoEntry != null) {
                photoLayout.addToSelected(photoEntry, -1);
            }
            dialog.prepareSend();
            dialog.delegate.onButtonPressed(7, true, true, 0, 0, 0L, dialog.notifyFlag(), false, 0L);
            selectedItems.clear();
            ChatAttachAlertPhotoLayout.pendingPhotos.clear();
            selectedOrder.clear();
            selectedItems.clear();
            return;
        }
        // Configures the shared viewer singleton with the host fragment, the alert, the selection
        // limit and the ordering flag before it is opened.
        PhotoViewer.getInstance().setParentActivity(null, parentFragment, resourcesProvider);
        PhotoViewer.getInstance().setParentAlert(dialog);
        PhotoViewer.getInstance().selectionLimit = dialog.selectionLimit;
        PhotoViewer.getInstance().orderEnabled = dialog.orderEnabled;
        ChatActivity parentChatActivity = null;
        // Chooses the index value passed to the opener: 11 for single-select picker mode, 1 for
        // avatar selection, 0 inside a chat or in quick mode, and 4 otherwise. A chat activity is
        // passed along only when the base fragment is one and the first or third case applies.
        if (dialog.pickerMode && dialog.singleSelect) {
            index = 11;
            if (dialog.baseFragment instanceof ChatActivity) {
                parentChatActivity = (ChatActivity) dialog.baseFragment;
            }
        } else if (dialog.avatarType != 0) {
            index = 1;
        } else if (dialog.baseFragment instanceof ChatActivity) {
            parentChatActivity = (ChatActivity) dialog.baseFragment;
            index = 0;
        } else if (dialog.quickMode) {
            index = 0;
        } else {
            index = 4;
        }
        if (!dialog.delegate.keepsKeyboardOpen()) {
            AndroidUtilities.hideKeyboard(parentFragment.getFragmentView().findFocus());
            AndroidUtilities.hideKeyboard(dialog.containerView.findFocus());
        }
        // The comment field text is copied as the caption of the first item in the selection
        // order, whether that item is a photo entry or a search image.
        if (selectedItems.size() > 0 && selectedOrder.size() > 0) {
            Object object = selectedItems.get(selectedOrder.get(0));
            if (object instanceof PhotoEntry) {
                ((PhotoEntry) object).caption = dialog.getCommentView().getText();
            }
            if (object instanceof MediaSearchImage) {
                ((MediaSearchImage) object).caption = dialog.getCommentView().getText();
            }
        }
        if (dialog.mediaPreview != null) {
            boolean isImage = photos.get(position) instanceof PhotoEntry && ((PhotoEntry) photos.get(position)).isImage;
            dialog.mediaPreview.showingImage = isImage;
        }
        // Playable entries get their video prepared first, and the viewer opens 250 ms later.
        // Other entries are posted with zero delay.
        boolean playVideo = false;
        if (photos.get(position) instanceof PhotoEntry && ((PhotoEntry) photos.get(position)).playable) {
            playVideo = true;
        }
        // The layout may take over the open for this entry, in which case the viewer is not
        // started.
        if (photos.get(position) instanceof PhotoEntry && photoLayout.interceptOpen((PhotoEntry) photos.get(position))) {
            return;
        }
        if (playVideo) {
            photoLayout.prepareVideoAt(position, false);
        }
        AndroidUtilities.runOnUIThreadDelayed(new PhotoViewerOpener(photoLayout, index, parentFragment, photos, position, parentChatActivity), playVideo ? 250L : 0L);
    }

    @Override
    public void onDialogAction(AlertDialog2 dialog, int which) {
        // The kind field picks the handler, and the dialog and button index are not read. Any kind
        // without its own case falls to the passport branch.
        switch (kind) {
            case 14 -> {
                FilterEditActivity fragment = (FilterEditActivity) target;
                FilterEntry entry = (FilterEntry) extra;
                boolean reverseMode = enabled;
                // A positive flag clears that bit from the filter's flags. Otherwise the dialog id
                // is removed from the included list in reverse mode, or from the excluded list
                // when not, and then the rows, done button and list are refreshed.
                if (entry.flag > 0) {
                    fragment.flags &= ~entry.flag;
                } else {
                    (reverseMode ? fragment.includedIds : fragment.excludedIds).remove(Long.valueOf(entry.dialogId));
                }
                fragment.updateRows();
                fragment.updateDoneButton();
                fragment.notifyListChanged(true);
                if (reverseMode) {
                    fragment.showSection(1, false);
                }
            }
            case 16 -> {
                boolean banned = enabled;
                String phoneNumber = (String) target;
                BaseFragment fragment = (BaseFragment) extra;
                try {
                    // Composes a mail to a support address chosen by the banned flag, with the
                    // number in the subject and the app version, SDK level, device and locale in
                    // the body. Any exception during the package lookup or the launch shows a
                    // no-mail alert instead.
                    PackageInfo packageInfo = ApplicationLoader.applicationContext.getPackageManager().getPackageInfo(ApplicationLoader.applicationContext.getPackageName(), 0);
                    String version = String.format(Locale.US, "%s (%d)", packageInfo.versionName, packageInfo.versionCode);
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{banned ? "recover@telegram.org" : "login@stel.com"});
                    if (banned) {
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Banned phone number: " + phoneNumber);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "I'm trying to use my mobile phone number: " + phoneNumber + "\nBut Telegram says it's banned. Please help.\n\nApp version: " + version + "\nOS version: SDK " + Build.VERSION.SDK_INT + "\nDevice Name: " + Build.MANUFACTURER + Build.MODEL + "\nLocale: " + Locale.getDefault());
                    } else {
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Invalid phone number: " + phoneNumber);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "I'm trying to use my mobile phone number: " + phoneNumber + "\nBut Telegram says it's invalid. Please help.\n\nApp version: " + version + "\nOS version: SDK " + Build.VERSION.SDK_INT + "\nDevice Name: " + Build.MANUFACTURER + Build.MODEL + "\nLocale: " + Locale.getDefault());
                    }
                    fragment.getParentActivity().startActivity(Intent.createChooser(emailIntent, "Send email..."));
                } catch (Exception error) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
                    builder.alertDialog.title = LocaleController.getString(2131746072, null);
                    builder.alertDialog.message = LocaleController.getString(2131748198, "NoMailInstalled");
                    builder.setPositiveButton(LocaleController.getString(2131747830, "OK"), null);
                    fragment.showDialog(builder.alertDialog);
                }
            }
            case 12 -> {
                TLRPC.User user = (TLRPC.User) extra;
                boolean allowMentions = enabled;
                BaseFragment fragment = (BaseFragment) target;
                // The full profile comes from the cache and may be null. The task runs through the
                // main-thread guard with code 8 and the mention flag.
                TLRPC.UserFull fullUser = fragment.getMessagesController().getUserFull(user.id);
                MainThreadGuard.runSafely(new UserInfoTask(8, user, fragment, fullUser, allowMentions));
            }
            case 11 -> {
                TLRPC.TL_username username = (TLRPC.TL_username) extra;
                boolean active = enabled;
                UsernameCellDelegate delegate = (UsernameCellDelegate) target;
                UsernamesActivity fragment = delegate.activity;
                // Sets the active state from enabled, then refreshes the list adapter. Kind 10
                // below makes the same change through a different delegate, without the refresh.
                fragment.setUsernameActive(username, active, true);
                fragment.adapter.refresh();
            }
            case 10 -> {
                TLRPC.TL_username username = (TLRPC.TL_username) extra;
                boolean active = enabled;
                UsernameActionDelegate delegate = (UsernameActionDelegate) target;
                delegate.owner.setUsernameActive(username, active, true);
            }
            case 9 -> {
                boolean deleteAll = enabled;
                CallLogActivity controller = (CallLogActivity) target;
                boolean[] revoke = (boolean[]) extra;
                // Without delete-all, only the selected call messages are removed, using revoke[0]
                // as the revoke flag. With it, a history-wide delete request is sent, and the
                // local list, paging flags and placeholder are reset at once, before any reply
                // arrives.
                if (!deleteAll) {
                    controller.getMessagesController().deleteMessages(new ArrayList<>(controller.selectedIds), null, null, 0L, 0, revoke[0], 0);
                } else {
                    boolean includeMedia = revoke[0];
                    TLRPC.TL_messages_deletePhoneCallHistory req = new TLRPC.TL_messages_deletePhoneCallHistory();
                    req.revoke = includeMedia;
                    controller.getConnectionsManager().sendRequest(req, new DeleteHistoryCallback(2, controller, includeMedia));
                    controller.callItems.clear();
                    controller.hasMoreCalls = false;
                    controller.endReached = true;
                    controller.placeholderView.setVisibility(View.GONE);
                    controller.listHolder.adapter.refresh(true);
                }
                // Selection mode ends in both paths.
                controller.hideSelection(false);
            }
            case 8 -> {
                boolean removeFromTimers = enabled;
                IdSelection selection = (IdSelection) target;
                ListItem item = (ListItem) extra;
                (removeFromTimers ? selection.includedIds : selection.excludedIds).remove(Long.valueOf(item.itemId));
                selection.onUpdate.run();
            }
            default -> {
                boolean canApply = enabled;
                PassportFormActivity form = (PassportFormActivity) target;
                TLRPC.TL_secureRequiredType item = (TLRPC.TL_secureRequiredType) extra;
                // Editing state is cleared before the type screen opens, with enabled passed as
                // its last argument.
                form.clearEditing();
                form.openTypeActivity(item, null, null, true, new FormCallback(form, 4), new FormAction(form, 6), canApply);
            }
        }
    }

    @Override
    public TaggedPair withToken(TaggedPair value) {
        // Adds or refreshes an attachment id for a token hash in the map held as the pair's first
        // value, and bumps the version in its second. A hash that fails the pattern throws
        // IllegalArgumentException; a null hash is tested as an empty string.
        String tokenHash = (String) target;
        RandomSource randomSource = (RandomSource) extra;
        AttachmentMap currentValue = (AttachmentMap) value.first;
        Map current = currentValue.entries;
        if (!AttachmentMap.HASH_PATTERN.matcher(tokenHash == null ? "" : tokenHash).matches()) {
            throw new IllegalArgumentException("Invalid token hash");
        }
        TaggedValue updated;
        // An existing id is kept as it is unless enabled forces a new one. Either way the pair is
        // rebuilt with a new version.
        if (current.get(tokenHash) != null && !enabled) {
            updated = new TaggedValue(currentValue, 23);
        } else {
            // Removing the hash before putting it moves it to the end of the insertion order, so a
            // refreshed entry counts as newest when the map is trimmed.
            LinkedHashMap next = new LinkedHashMap<>(current);
            next.remove(tokenHash);
            // The new id is 16 random bytes in hex behind a fixed prefix, drawn from the
            // SecureRandom held by the random source.
            byte[] bytes = new byte[16];
            ((SecureRandom) randomSource.random).nextBytes(bytes);
            next.put(tokenHash, "google-attach-" + AttachmentMap.toHex(bytes));
            // Keep at most 16 entries, dropping the oldest first.
            while (next.size() > 16) {
                next.remove(next.keySet().iterator().next());
            }
            updated = new TaggedValue(new AttachmentMap(next), 23);
        }
        AttachmentMap updatedValue = (AttachmentMap) updated.value;
        Interval currentInterval = (Interval) value.second;
        // The version (start) stops at Long.MAX_VALUE instead of wrapping to a negative value. The
        // stamp (end) is carried over as it is.
        Interval updatedInterval = currentInterval.start == Long.MAX_VALUE ? currentInterval : new Interval(currentInterval.start + 1L, currentInterval.end);
        return new TaggedPair(21, updatedValue, updatedInterval);
    }

    @Override
    public void requestTmpPassword(TLRPC.TL_inputCheckPasswordSRP password) {
        // Asks for a temporary password with the given check and a period of 600, on the sheet's
        // account. The reply goes to a handler built from the sheet, the activity and enabled.
        StarGiftSheet sheet = (StarGiftSheet) target;
        TwoStepVerificationActivity activity = (TwoStepVerificationActivity) extra;
        TL_account.getTmpPassword req = new TL_account.getTmpPassword();
        req.password = password;
        req.period = 600;
        ConnectionsManager.getInstance(sheet.account).sendRequest(req, new DimmingView(sheet, activity, enabled, 0));
    }

    @Override
    public void onStep(int step) {
        ResultCallback2 callback = (ResultCallback2) target;
        PasscodeDialog dialog = (PasscodeDialog) extra;
        boolean canRetry = enabled;
        // Step 1 counts as success: it marks the dialog shown, resets the vault lock failures and
        // hands the dialog to the callback. For other steps, a fresh dialog page is pushed when
        // retry is allowed; otherwise every step except 2 shows an alert.
        if (step == 1) {
            DialogUtils.shown = true;
            LockThrottle.resetFailures(LockScope.VAULT);
            callback.onResult(dialog);
            return;
        }
        if (canRetry) {
            dialog.pushPage(DialogUtils.buildDialog(callback));
            return;
        }
        if (step != 2) {
            DialogUtils.showAlert(dialog.activity, LocaleController.getString(2131741815, null), LocaleController.getString(2131741816, null));
        }
    }

    @Override
    public Object run() {
        try {
            // Every exception, checked or not, leaves through rethrow without being wrapped.
            switch (kind) {
                // Prepares a purchase. The lock is held to check the session before the network
                // call and again after it, never during it, so the second block re-checks the
                // session snapshot before using the reply.
                case 2 -> {
                    ProAccount proAccount = (ProAccount) target;
                    PurchaseContext s = (PurchaseContext) extra;
                    boolean z = enabled;
                    Object monitor = ProAccount.lock;
                    synchronized (monitor) {
                        s = proAccount.snapshotSession(s);
                        proAccount.requireLinkedSession(s);
                        // Unless this is a restore, buying is refused with a 409 error whenever
                        // the policy tier is not 2.
                        if (!z && 2 != ProAccount.policy.tier) {
                            throw new ServiceException(409, 0, "monetization_disabled", "Pro is free right now. No purchase or trial is needed.");
                        }
                    }
                    // Restore requests send purpose restore in the body; plain requests send an
                    // empty object.
                    ApiResponse prepareResponse = proAccount.sendAuthenticatedRequest(s, "google/prepare", "POST", z ? new JSONObject().put("purpose", "restore") : new JSONObject(), Catalog.create(16));
                    synchronized (monitor) {
                        proAccount.checkSessionMatches(s, true);
                        proAccount.handleErrorResponse(prepareResponse, s, true);
                        Catalog catalog;
                        try {
                            // A missing field or a wrong type in the products list or the account
                            // id turns into the generic invalid-response error.
                            JSONArray array = ((JSONObject) prepareResponse.body).getJSONArray("products");
                            ArrayList<PlayPlan> l = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                l.add(new PlayPlan(obj.getString("product_id"), obj.getString("base_plan_id")));
                            }
                            catalog = new Catalog(((JSONObject) prepareResponse.body).getString("obfuscated_account_id"), l);
                        } catch (Exception e) {
                            throw ProAccount.invalidResponseError();
                        }
                        // The token combines the parsed catalog, the account id of the session
                        // snapshot and the stored account id.
                        return new PurchaseToken(catalog, s.accountId, proAccount.accountJson.getString("account_id"));
                    }
                }
                case 3 -> {
                    // Polls a pending device link. The config is copied under the lock so the
                    // request can run outside it, and the pending link is checked again
                    // afterwards.
                    ProAccount proAccount = (ProAccount) target;
                    PremiumSubscription linkRequest = (PremiumSubscription) extra;
                    boolean z = enabled;
                    Object monitor = ProAccount.lock;
                    ProConfig configCopy;
                    synchronized (monitor) {
                        proAccount.syncAccountState();
                        proAccount.checkPendingLink(linkRequest, z);
                        proAccount.requireLinkingReady();
                        configCopy = ProAccount.appConfig;
                    }
                    ApiResponse pollResponse = ProAccount.sendRequest(configCopy, "bind/poll", "POST", new JSONObject().put("poll_token", linkRequest.pollToken).toString().getBytes(StandardCharsets.UTF_8), Collections.emptyMap());
                    synchronized (monitor) {
                        proAccount.checkPendingLink(linkRequest, z);
                        // Error handling runs with its last flag set only when enabled is false.
                        proAccount.handleErrorResponse(pollResponse, null, !z);
                        int linkState;
                        try {
                            // The state string is upper-cased with the US locale before it is
                            // parsed. A missing field or a failing parse becomes the
                            // invalid-response error.
                            linkState = ApiCodes.parseLinkState(((JSONObject) pollResponse.body).getString("state").toUpperCase(Locale.US));
                        } catch (Exception e) {
                            throw ProAccount.invalidResponseError();
                        }
                        // State 2 completes the link. The returned user id must equal this
                        // account's id, and the device key must still be the one sent with the
                        // request; otherwise an error is thrown, and the pending link is dropped
                        // on an id mismatch only.
                        if (2 == linkState) {
                            JSONObject accountJson = ((JSONObject) pollResponse.body).getJSONObject("account");
                            long telegramUserId = accountJson.getLong("tg_user_id");
                            if (telegramUserId != proAccount.accountId) {
                                proAccount.pendingLink = null;
                                throw new ServiceException(0, 0, "account_mismatch", "Confirm the link using this Telegram account.");
                            }
                            if (!linkRequest.publicKeyBase64.equals(ProAccount.secureStore.deviceKey())) {
                                throw new ServiceException(0, 0, "device_key_changed", "Get a new linking code.");
                            }
                            String str = accountJson.getString("id");
                            String str2 = ((JSONObject) pollResponse.body).getJSONObject("device").getString("id");
                            String str3 = ((JSONObject) pollResponse.body).getString("entitlement");
                            // The entitlement token is checked against the account and binding ids
                            // before anything is stored.
                            TimeWindow entitlement = proAccount.verifyEntitlementToken(str3, str, str2);
                            JSONObject jsonObject = new JSONObject()
                                    .put("telegram_id", proAccount.accountId)
                                    .put("account_id", str)
                                    .put("binding_id", str2)
                                    .put("refresh_token", ((JSONObject) pollResponse.body).getString("refresh_token"))
                                    .put("entitlement", str3)
                                    .put("last_rotation", ProAccount.trustedNowSeconds());
                            // An empty refresh token is rejected before the session is saved.
                            if (jsonObject.getString("refresh_token").isEmpty()) {
                                throw ProAccount.invalidResponseError();
                            }
                            // After saving, the generation counter rises by one, the link status
                            // resets, and the pending link and last error are cleared, all while
                            // the lock is still held.
                            proAccount.saveSessionJson(jsonObject);
                            proAccount.entitlement = entitlement;
                            ProAccount proAccount2 = proAccount;
                            proAccount2.sessionGeneration++;
                            proAccount.linkStatus = Snapshot.NONE;
                            proAccount2.refreshStateAndSchedule();
                            proAccount2 = proAccount;
                            proAccount2.pendingLink = null;
                            proAccount2.lastError = "";
                            proAccount2 = proAccount;
                            proAccount2.pushState = PushState.READY;
                            proAccount.updatePushToken();
                            StatusListener statusListener = ProAccount.statusListener;
                            // Listeners are notified on the UI thread, and only when one is
                            // registered and a config exists.
                            if (statusListener != null && ProAccount.appConfig != null) {
                                int i = proAccount.index;
                                long j = proAccount.accountId;
                                String str4 = (String) ProAccount.appConfig.endpoint;
                                AndroidUtilities.runOnUIThread(new LinkStatusNotifier(statusListener, i, j, str4, str2));
                            }
                            // A second UI-thread task carrying the index, account id and endpoint
                            // is posted only when enabled is false.
                            if (!z) {
                                int i2 = proAccount.index;
                                long j2 = proAccount.accountId;
                                String str5 = (String) ProAccount.appConfig.endpoint;
                                IdFactory service = AutolinkManager.service;
                                AndroidUtilities.runOnUIThread(new FloodWaitTask(i2, j2, str5, 1));
                            }
                            // The second flag of the result mirrors merge_conflict from the reply,
                            // and is false when that field is absent.
                            if (!((JSONObject) pollResponse.body).optBoolean("merge_conflict", false)) {
                                proAccount.getAccessStatus();
                                return new StateFlags(linkState, false);
                            }
                            proAccount.getAccessStatus();
                            return new StateFlags(linkState, true);
                        }
                        // For state 1 the pending link stays set, so a later poll can run; any
                        // other state clears it.
                        if (linkState != 1) {
                            proAccount.pendingLink = null;
                        }
                        proAccount.getAccessStatus();
                        return new StateFlags(linkState, false);
                    }
                }
                default -> {
                    // Sets the completed flag of one task row. The WHERE clause skips a row
                    // already in the target state, so its timestamps stay unchanged.
                    TaskStore taskStore = (TaskStore) target;
                    int completed = enabled ? 1 : 0;
                    String actorId = (String) extra;
                    SQLiteOpenHelper helper = taskStore.database;
                    long millis = System.currentTimeMillis();
                    ContentValues values = new ContentValues();
                    values.put("completed", completed);
                    // The completed_at column holds the current time when marking done, and is set
                    // to null when marking undone.
                    values.put("completed_at", completed != 0 ? millis : null);
                    values.put("updated_at", millis);
                    int count = helper.getWritableDatabase().update("tasks", values, "id=? AND completed<>?", new String[]{
                            actorId,
                            completed != 0 ? "1" : "0"
                    });
                    // Zero updated rows means either that the row already had that state or that
                    // it does not exist, and the lookup tells the two apart, throwing NOT_FOUND
                    // only in the second case. Example: marking an already completed task as
                    // completed updates nothing, finds the row and returns null.
                    if (count == 0) {
                        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                                "SELECT id FROM tasks WHERE id=?", new String[]{actorId})) {
                            if (!cursor.moveToFirst())
                                throw new AppException(ErrorCode.NOT_FOUND);
                        }
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // The rethrow call always throws, so this throw is never reached; it only lets the
            // method end without a return value.
            throw rethrow(thrown);
        }
    }

    @Override
    public Object then(Task task) {
        // Continues a task whose result must be an Integer. When the version check passes and the
        // result is 402, a bind starts with the stored context, intent and enabled flag, and the
        // chained task is returned; otherwise the original task is returned unchanged.
        Context context = (Context) target;
        Intent data = (Intent) extra;
        if (VersionCheck.isSupported() && ((Integer) task.getResult()).intValue() == 402) {
            return ServiceBinder.bind(context, data, enabled).continueWith(new RequestTypeFlag(3),
                    new ResultContinuation(7));
        }
        return task;
    }

    // Rethrows checked exceptions that run() does not declare.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
