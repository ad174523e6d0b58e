/*
 * Bundles three captured objects and one int so that a single class can serve as many different
 * listener interfaces. Each interface method casts the captured objects to the types it expects,
 * and the int is not always used as an account index. Several methods forward their arguments and
 * the captured values into a task posted on the UI thread; others update the captured UI and model
 * objects directly. onMenuAction is the only method that branches on kind. The captured objects
 * must be supplied in the order each method casts them, or a ClassCastException is thrown when the
 * callback fires.
 */
package app.actions;

import app.websocket.JsonScanner;

import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;

import c5.h;
import premium.PriceInfo;
import premium.ProductListListener;
import premium.ProductOffer;

import app.drawing.BlurResultTask;

import app.dispatch3.ListLoadTask;

import org.telegram.ui.UndoRemovalCallback;

import app.effects.TagButtonState;

import app.actions2.CacheApi;
import app.actions2.FolderCache;
import app.actions2.ResultHandler;

import app.consent.ConsentSync;

import app.ui.callbacks.EditRequestCallback;

import app.tasks2.DialogHelper;
import app.tasks2.StringCallback;
import app.tasks2.TaskListsFragment;

import app.migration.ErrorCode;
import app.migration.KeptDeletedEvent;

import app.filters.ColorFilterCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.account.ConsentManager;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.BillingController;
import org.telegram.messenger.ItemCallback;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.ValueListener;
import org.telegram.messenger.voip.VoIPService;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_bots;
import org.telegram.tgnet.tl.TL_phone;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.EventSource;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BaseListFragment;
import org.telegram.ui.Components.BlockEditor;
import org.telegram.ui.Components.LongClickListener;
import org.telegram.ui.Components.PhotoUploadDelegate;
import org.telegram.ui.Components.PollHostView;
import org.telegram.ui.Components.PollOption;
import org.telegram.ui.Components.RenameTagAction;
import org.telegram.ui.Components.RtmpUrlCallback;
import org.telegram.ui.Components.SavedTag;
import org.telegram.ui.Components.ShowProgressTask;
import org.telegram.ui.Components.StreamSettingsView;
import org.telegram.ui.Components.TableModel;
import org.telegram.ui.Components.TagCloudView;
import org.telegram.ui.Components.TagView;
import org.telegram.ui.Components.TextProcessor;
import org.telegram.ui.Components.UndoView;
import org.telegram.ui.Components.UploadHost;
import org.telegram.ui.Components.voip.AudioRouteListener;
import org.telegram.ui.Components.voip.TaskField;
import org.telegram.ui.Components.voip.ValidationException;
import org.telegram.ui.ListLoadCallback;
import org.telegram.ui.PasskeysActivity;
import org.telegram.ui.PhotoUploadActivity;
import org.telegram.ui.SelectionFragment;
import org.telegram.ui.ToggleUsernameCallback;
import org.telegram.ui.UndoRemovalTask;
import org.telegram.ui.UsernameCell;
import org.telegram.ui.UsernamesActivity;
import org.telegram.ui.UsernameCellDelegate;
import org.telegram.ui.VoIPFragment;
import org.zenlygram.android.R;

import app.playback.AutolinkAttempt;
import app.playback.ChainBuilder;
import app.playback.ContextInfo;
import app.playback.EventKind;

import app.sheets.LimitSheet;

import app.patterns.Patterns;

import premium.PricedOptionsTask;

import app.folders.StatusCode;
import app.tasks3.ActionButton;
import app.tasks4.TaskSyncHelper;
import app.chatjoin.ChatOpenTask;
import app.premium.PolicyManager;
import app.premium.SecureAction;

/**
 * Callback holding three captured objects and one int for several listener types;
 * {@code kind} selects the branch taken in {@link #onMenuAction}.
 */
public final class CapturedCallback implements StringCallback,
        KeptDeletedEvent,
        ResultHandler,
        EventSource,
        TextProcessor,
        LongClickListener,
        ValueListener,
        ProductListListener,
        AudioRouteListener,
        UndoRemovalCallback,
        PhotoUploadDelegate,
        ItemCallback {

    /**
     * Read only by onMenuAction, so its value has no effect when any other interface method fires.
     */
    public final int kind;
    /**
     * Passed as an account index to AccountInstance, AccountHub and ConnectionsManager. It is also
     * used as a layout width in addSpannedLine, compared with 5 in onResult, and compared with 102
     * and 103 in showUndoRemoval.
     */
    public final int accountId;
    /**
     * Each method decides what these three objects mean by the casts it applies, so the same slot
     * holds different types depending on which listener this instance is registered as.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Takes the int before the three captured objects, with kind as the final parameter.
     */
    public CapturedCallback(int accountId, Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.accountId = accountId;
        this.first = arg1;
        this.second = arg2;
        this.third = arg3;
    }

    /**
     * Does no work on the calling thread. The upload results, the int and the three captured
     * objects are handed to a Patterns task posted to the UI thread, so the activity, layout and
     * upload host are only touched there.
     */
    @Override
    public void onVideoUploaded(TLRPC.InputFile inputFile,
                            TLRPC.InputFile inputFile2,
                            double videoStartTimestamp,
                            String filePath,
                            TLRPC.PhotoSize photoSize,
                            TLRPC.PhotoSize photoSize2,
                            boolean isBigVideo,
                            TLRPC.VideoSize videoSize) {
        PhotoUploadActivity thiz = (PhotoUploadActivity) first;
        ActionBarLayout finalPath = (ActionBarLayout) second;
        UploadHost messageObjectToEdit = (UploadHost) third;
        AndroidUtilities.runOnUIThread(new Patterns(inputFile, inputFile2, videoStartTimestamp, videoSize, accountId, photoSize2, photoSize, thiz, finalPath, messageObjectToEdit));
    }

    /**
     * Updates, in place in the captured list, the amount and currency of each gift-code option
     * whose store_product equals an offer's productId, then posts a PricedOptionsTask with that
     * list. Options with no matching offer keep their previous values. The inner break means each
     * offer updates at most one option.
     */
    @Override
    public void applyStoreCurrency(h call,
                                   List offers) {
        ArrayList<TLRPC.TL_premiumGiftCodeOption> f0 = (ArrayList<TLRPC.TL_premiumGiftCodeOption>) first;
        TLRPC.Chat c0 = (TLRPC.Chat) second;
        BooleanCallback cb = (BooleanCallback) third;
        for (ProductOffer offer : (List<ProductOffer>) offers) {
            PriceInfo price = offer.getPrice();
            for (TLRPC.TL_premiumGiftCodeOption option : f0) {
                if (option.store_product != null && option.store_product.equals(offer.productId)) {
                    final double current = 10.0D;
                    // Converts store micros into whole units; for example, 4990000 micros divided
                    // by 10^6 gives 4.99.
                    double currencyValue = price.amountMicros / Math.pow(current, 6.0D);
                    // Scales back to the option's minor units using its currency exponent and
                    // truncates; 4.99 with exponent 2 gives 499. The exponent is looked up with
                    // the option's old currency, because currency is only replaced on the next
                    // line.
                    option.amount = (long) ((double) (currencyValue * Math.pow(current, BillingController.getInstance().getCurrencyExp(option.currency))));
                    option.currency = price.currencyCode;
                    break;
                }
            }
        }
        // Posted even when no offer matched, so the callback always runs with the list as it
        // stands.
        AndroidUtilities.runOnUIThread(new PricedOptionsTask(c0, accountId, f0, cb, 0));
    }

    /**
     * Forwards the incoming ChainBuilder to dispatch, taking the index and target from the
     * captured ColorFilterCache and passing the captured context, event kind and the int. The
     * target must be an AutolinkAttempt or the cast fails.
     */
    @Override
    public void accept(Object arg1) {
        ColorFilterCache pair = (ColorFilterCache) first;
        ChainBuilder chainBuilder = (ChainBuilder) arg1;
        ContextInfo contextInfo = (ContextInfo) second;
        EventKind eventType = (EventKind) third;
        chainBuilder.dispatch(pair.index, (AutolinkAttempt) pair.target, contextInfo, eventType, accountId);
    }

    /**
     * Does nothing unless PolicyManager.checkAndPresent allows SecureAction.CREATE_TASK for the
     * captured fragment.
     */
    @Override
    public void onValueChanged(String arg1) {
        BaseFragment fragment = (BaseFragment) first;
        CacheApi cacheApi = (CacheApi) second;
        app.actions.StringCallback durationValue = (app.actions.StringCallback) third;
        if (!PolicyManager.checkAndPresent(fragment, SecureAction.CREATE_TASK)) {
            return;
        }
        // Surrounding spaces are removed before queuing, and nothing rejects the result, so input
        // made only of spaces is queued as an empty name.
        String name = arg1.trim();
        // The ActionHandler receives the captured callback, fragment and cache together with the
        // trimmed name, so the fetch result can be routed back to them.
        cacheApi.enqueueFetch(name, new ActionHandler(durationValue, fragment, cacheApi, name, accountId));
    }

    /**
     * Lays out one line of text at a width equal to the int minus the rounded-up smaller of the
     * two offsets; for example, 300 minus ceil(12.4) = 13 gives 287. It then wraps that single
     * layout in two BlockEditor cells, one for each side.
     */
    @Override
    public void addSpannedLine(CharSequence text) {
        TableModel tableModel = (TableModel) first;
        ArrayList<BlockEditor> cellCache = (ArrayList<BlockEditor>) second;
        ArrayList<BlockEditor> cellCachePart = (ArrayList<BlockEditor>) third;
        float minWidth = Math.min(tableModel.leftOffset, tableModel.rightOffset);
        float minCharWidth = (float) Math.ceil((double) minWidth);
        StaticLayout staticLayout = tableModel.createLayout(accountId - (int) minCharWidth, text);
        // Each cell records its side's current offset and the current size of a list, so both
        // cells must be created before the adds below change those sizes.
        BlockEditor cell = new BlockEditor(tableModel, staticLayout, tableModel.leftOffset, cellCache.size());
        BlockEditor cell2 = new BlockEditor(tableModel, staticLayout, tableModel.rightOffset, cellCachePart.size());
        cellCachePart.add(cell);
        cellCache.add(cell2);
        // Both offsets advance by the first cell's height, so the two sides stay level and the
        // next line starts below this one.
        tableModel.leftOffset += cell.height;
        tableModel.rightOffset += cell.height;
        tableModel.addLeft(cell);
        tableModel.addRight(cell2);
    }

    /**
     * Returns at once when there is nothing to remove. Otherwise it copies the list, so the undo
     * action keeps this set even if the captured list changes later. It shows the undo bar with an
     * action code chosen by whether the int is 102.
     */
    @Override
    public void showUndoRemoval(boolean ignored) {
        SelectionFragment fragment = (SelectionFragment) first;
        ArrayList tasksToRemove = (ArrayList) second;
        HashSet undoSet = (HashSet) third;
        if (tasksToRemove.isEmpty()) {
            return;
        }
        ArrayList copy = new ArrayList(tasksToRemove);
        UndoView undoView = fragment.getUndoView();
        if (undoView != null) {
            int accountId = this.accountId;
            undoView.showWithAction(
                copy,
                accountId == 102 ? 27 : 26,
                null,
                null,
                new UndoRemovalTask(fragment, accountId, copy, ignored, undoSet),
                null
            );
        }
        // Runs even when the fragment has no undo view, passing true only when the int is 103.
        fragment.finishRemoval(this.accountId == 103);
    }

    /**
     * Returns false, so the long click is not consumed, when the index is outside the tag list or
     * the account is not premium. Otherwise it resets the tag view's button state and shows a menu
     * built with PollOption. That menu's single rename item runs RenameTagAction for the tag, and
     * its label depends on whether the tag has a title.
     */
    @Override
    public boolean onTagLongClick(int startIndex, View endIndex) {
        TagCloudView tagCloudView = (TagCloudView) second;
        BaseFragment fragment = (BaseFragment) first;
        ThemeResourceProvider theme = (ThemeResourceProvider) third;
        ArrayList tags = tagCloudView.tags;
        if (startIndex >= 0 && startIndex < tags.size()) {
            int accountId = this.accountId;
            if (AccountInstance.getInstance(accountId).isPremium()) {
                if (!AccountInstance.getInstance(accountId).isPremium()) {
                    new LimitSheet(fragment, 24, true).show();
                    return true;
                }
                TagButtonState viewHolder = ((TagView) endIndex).buttonState;
                if (viewHolder != null) {
                    viewHolder.reset();
                }
                SavedTag tag = (SavedTag) tags.get(startIndex);
                PollOption option = PollOption.create(fragment, endIndex);
                option.mode = 3;
                option.add(R.drawable.menu_tag_rename, LocaleController.getString(
                        TextUtils.isEmpty(tag.title) ? 2131745882 : 2131745870, null),
                        new RenameTagAction(tagCloudView, accountId, tag, theme, 0), false);
                option.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores the call when no shared VoIPService exists. Otherwise it cancels the pending hide
     * runnable and clears hideScheduled so that hide does not fire. It then toggles the
     * speakerphone or shows the audio route sheet, and refreshes the buttons with the captured
     * objects.
     */
    @Override
    public void toggleSpeaker(TaskField view) {
        VoIPFragment callback = (VoIPFragment) first;
        ValidationException activityResult = (ValidationException) second;
        VoIPService status = (VoIPService) third;
        if (VoIPService.getSharedInstance() != null) {
            AndroidUtilities.cancelRunOnUIThread(callback.hideRunnable);
            callback.hideScheduled = false;
            VoIPService.getSharedInstance().toggleSpeakerphoneOrShowRouteSheet(callback.activity, false, accountId);
            callback.updateButtons(activityResult, status);
        }
    }

    /**
     * Kinds 3, 4, 6 and 8 have their own branches. Every other value falls to the passkey action,
     * so an unlisted kind casts its captured objects as a passkey activity, passkey and string.
     * The dialog and button arguments are not used.
     */
    @Override
    public void onMenuAction(AlertDialog2 dialog, int button) {
        int kind = this.kind;
        int accountId = this.accountId;
        Object arg3 = this.third;
        Object arg2 = this.second;
        Object arg1 = this.first;
        switch (kind) {
            case 3: {
                String path = (String) arg1;
                Runnable successCallback = (Runnable) arg2;
                BaseListFragment fragment = (BaseListFragment) arg3;
                // Succeeds only when consent handling is enabled, a session exists, the stored
                // user id is positive and the consent request for the path returns true. In that
                // case it queues a ChatOpenTask, marks the account verified and runs the success
                // callback. Any other outcome falls through to the error dialog.
                if (ConsentManager.isEnabled() && ConsentSync.hasSession(accountId)) {
                    long userId = ConsentSync.getUserId(accountId);
                    if (userId > 0L && app.consent.ConsentManager.requestConsent(accountId, path)) {
                        ConsentSync.enqueue(new ChatOpenTask(accountId, userId, 3));
                        ConsentManager.markVerified(accountId);
                        successCallback.run();
                        return;
                    }
                }
                // The error dialog is shown only while the fragment still has a parent activity;
                // otherwise the failure produces no visible feedback.
                if (fragment.getParentActivity() != null) {
                    AlertDialog.Builder errorDialog = new AlertDialog.Builder(fragment.getParentActivity());
                    errorDialog.dialog.title = LocaleController.getString(2131742750, null);
                    errorDialog.setPositiveButton(LocaleController.getString(2131747830, null), null);
                    fragment.showDialog(errorDialog.dialog);
                }
                return;
            }
            case 4: {
                UsernameCellDelegate dialogsAdapter = (UsernameCellDelegate) arg1;
                TLRPC.TL_username dialogFolder = (TLRPC.TL_username) arg2;
                View endIndex = (View) arg3;
                boolean wasActive = dialogFolder.active;
                String username = dialogFolder.username;
                boolean newState = !wasActive;
                UsernamesActivity dialogsActivity = dialogsAdapter.activity;
                long recipientId = dialogsActivity.botId;
                TLObject req;
                // A botId of 0 toggles one of the account's own usernames. Any other id sends the
                // bot variant, which also needs the bot resolved as an input user for the
                // activity's account.
                if (recipientId == 0L) {
                    TL_account.toggleUsername updateReq = new TL_account.toggleUsername();
                    req = updateReq;
                    updateReq.username = username;
                    updateReq.active = newState;
                } else {
                    TL_bots.toggleUsername updateReq = new TL_bots.toggleUsername();
                    req = updateReq;
                    updateReq.bot = AccountHub.getInstance(UsernamesActivity.getAccount(dialogsActivity)).getInputUser(recipientId);
                    TL_bots.toggleUsername updateReq2 = (TL_bots.toggleUsername) req;
                    updateReq2.username = username;
                    updateReq2.active = newState;
                }
                // The request asks for the inverse of the current active flag, and the callback
                // receives both the new and the old state. Right after sending, the name is added
                // to pendingUsernames and the cell is switched to loading.
                dialogsActivity.getConnectionsManager().sendRequest(req, new ToggleUsernameCallback(
                        dialogsAdapter, username, accountId, newState, dialogFolder, wasActive));
                dialogsActivity.pendingUsernames.add(dialogFolder.username);
                ((UsernameCell) endIndex).setLoading(true);
                return;
            }
            case 6: {
                StreamSettingsView callback = (StreamSettingsView) arg1;
                ActionButton actionButton = (ActionButton) arg2;
                TL_phone.getGroupCallStreamRtmpUrl request = (TL_phone.getGroupCallStreamRtmpUrl) arg3;
                // A button that is already loading ignores the click, so repeated taps send only
                // one revoke request. revoke is set on the captured request object itself, so it
                // stays set for any later use of that object.
                if (!actionButton.loading) {
                    actionButton.setLoading(true);
                    request.revoke = true;
                    ConnectionsManager.getInstance(accountId).sendRequest(request, new RtmpUrlCallback(callback, actionButton, 1));
                }
                return;
            }
            case 8: {
                // One-element array so that the dialog created here can be shared with the edit
                // callback and the delayed progress task.
                AlertDialog2[] dialogHolder = new AlertDialog2[1];
                PollHostView pollView = (PollHostView) arg1;
                ThemeResourceProvider resourcesProvider = (ThemeResourceProvider) arg2;
                MessageObject messageObject = (MessageObject) arg3;
                int reqId = 3;
                dialogHolder[0] = new AlertDialog2(reqId, pollView.getContext(), resourcesProvider);
                TLRPC.TL_messages_editMessage editMessageRequest = new TLRPC.TL_messages_editMessage();
                // Requires the message media to be a poll; any other media type throws
                // ClassCastException here.
                TLRPC.TL_messageMediaPoll pollMedia = (TLRPC.TL_messageMediaPoll) messageObject.messageOwner.media;
                TLRPC.TL_inputMediaPoll inputMediaPoll = new TLRPC.TL_inputMediaPoll();
                // Builds a new poll that copies id, question and answers from the existing one and
                // sets closed, so sending the edit closes the poll.
                TLRPC.TL_poll poll = new TLRPC.TL_poll();
                inputMediaPoll.poll = poll;
                TLRPC.Poll basePoll = pollMedia.poll;
                poll.id = basePoll.id;
                poll.question = basePoll.question;
                poll.answers = basePoll.answers;
                poll.closed = true;
                editMessageRequest.media = inputMediaPoll;
                editMessageRequest.peer = AccountHub.getInstance(accountId).getInputPeer(pollView.dialogId);
                editMessageRequest.id = messageObject.getId();
                editMessageRequest.flags |= 16384;
                int mediaRequest = ConnectionsManager.getInstance(accountId).sendRequest(editMessageRequest, new EditRequestCallback(pollView, dialogHolder, accountId, editMessageRequest, 6));
                // Progress is handled by a task delayed by 500 ms, which receives the shared
                // dialog holder and the request id returned by sendRequest.
                AndroidUtilities.runOnUIThread(new ShowProgressTask(dialogHolder, accountId, mediaRequest, 1), 500L);
                return;
            }
            default:
                PasskeysActivity.onPasskeyAction((PasskeysActivity) arg1, (TL_account.Passkey) arg2, (String) arg3, accountId);
        }
    }

    /**
     * Ignores results once the captured cache is destroyed, so a late response cannot change its
     * state or reach the callback.
     */
    @Override
    public void onResult(Object arg1, ErrorCode arg2) {
        FolderCache pair = (FolderCache) first;
        int accountId = this.accountId;
        String listId = (String) second;
        ResultHandler callback = (ResultHandler) third;
        Void unused = (Void) arg1;
        if (pair.destroyed) {
            return;
        }

        // Retry a migrating list a limited number of times
        if (arg2 == ErrorCode.MIGRATING && accountId < 5) {
            // The retry runs on the UI thread 1000 ms later and receives the same list id, int and
            // callback.
            AndroidUtilities.runOnUIThread(new BlurResultTask(pair, listId, accountId, callback, 3), 1000L);
            return;
        }

        // Every outcome except the migration retry removes the list from closedFolders before
        // handling the error.
        pair.closedFolders.remove(listId);
        // A null error and NOT_FOUND both clear the label and sync. Only a null error (the task
        // was deleted here) is also logged as a local task deletion.
        if (arg2 == null || arg2 == ErrorCode.NOT_FOUND) {
            pair.setLabel(listId, null);
            if (arg2 == null) {
                TaskSyncHelper.store.trackTaskDeleted(pair.accountId, false);
            }
            pair.sync(null);
            if (callback != null) {
                callback.onResult(null, null);
            }
        } else if (arg2 == ErrorCode.ARCHIVED) {
            // ARCHIVED resets the cache state, while any other error rebuilds it. Both paths
            // report the status mapped by FolderCache.mapStatus, and the callback may be null.
            pair.resetState();
            if (callback != null) {
                callback.onResult(null, FolderCache.mapStatus(arg2));
            }
        } else {
            pair.rebuildState();
            if (callback != null) {
                callback.onResult(null, FolderCache.mapStatus(arg2));
            }
        }

    }

    /**
     * Ignores a null status and a destroyed fragment. Code 1 posts a SendTask 200 ms later with a
     * localized message. Code 5 shows the item hint only when mode is 1, and every other code
     * always shows it.
     */
    @Override
    public void onResult(Object arg1, StatusCode arg2) {
        TaskListsFragment fragment = (TaskListsFragment) first;
        String item = (String) second;
        String dateText = (String) third;
        Void unused = (Void) arg1;
        if (arg2 == null || fragment.destroyed) {
            return;
        }

        int code = arg2.code;
        if (code == 1) {
            String message = LocaleController.getString(2131741447, null);

            AndroidUtilities.runOnUIThread(new SendTask(fragment, item, message, dateText, 19), 200L);
            return;
        }

        if (code != 5 || fragment.mode == 1) {
            DialogHelper.showItemHint(fragment, arg2, fragment.listsModel, accountId);
        }
    }

    /**
     * Posts the call handle, list and captured objects to a ListLoadTask, so the fragment and
     * adapter callback are only touched on the UI thread.
     */
    @Override
    public void onListLoaded(h call,
                             List list) {
        BaseFragment fragment = (BaseFragment) first;
        JsonScanner listItems = (JsonScanner) second;
        ListLoadCallback adapterCallback = (ListLoadCallback) third;
        AndroidUtilities.runOnUIThread(new ListLoadTask(call, fragment, list, accountId, listItems, adapterCallback, 14));
    }

    // The constructors differ only in where the int argument stands.
    public CapturedCallback(Object arg1, int accountId, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.first = arg1;
        this.accountId = accountId;
        this.second = arg2;
        this.third = arg3;
    }

    public CapturedCallback(Object arg1, Object arg2, int accountId, Object arg3, int kind) {
        this.kind = kind;
        this.first = arg1;
        this.second = arg2;
        this.accountId = accountId;
        this.third = arg3;
    }

    public CapturedCallback(Object arg1, Object arg2, Object arg3, int accountId, int kind) {
        this.kind = kind;
        this.first = arg1;
        this.second = arg2;
        this.third = arg3;
        this.accountId = accountId;
    }

    /**
     * Fixes kind to 7, which has no branch of its own in onMenuAction. It stores the fragment as
     * first and the tag view as second, matching the casts in onTagLongClick.
     */
    public CapturedCallback(TagCloudView tagCloudView, int accountId, BaseFragment fragment, ThemeResourceProvider theme) {
        this.kind = 7;
        this.second = tagCloudView;
        this.accountId = accountId;
        this.first = fragment;
        this.third = theme;
    }
}
