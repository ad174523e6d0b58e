/*
 * Serves as a callback for two unrelated owners; its six fields hold different types depending on
 * which constructor was used. Built for a ConflictPage, it takes a new name, rejects an unchanged
 * one and sends the rest either directly as a RequestTask or after an error report with a
 * TaskCallback. Built for a WebViewController, it handles a dialog button that sends a phone
 * request.
 */
package app.tasks;

import app.folders.TaskTextUtils;
import app.tasks2.StringCallback;
import app.tasks4.RequestTask;
import app.tasks4.TasksCloudAccount;
import app.ui.callbacks.MediaInfo;

import java.io.Serializable;

import org.json.JSONObject;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageBuilder;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.DialogButtonClickListener;
import org.telegram.ui.Components.PhoneRequestRunnable;
import org.telegram.ui.web.WebViewController;
import org.telegram.ui.web.WebViewWrapper;

public final class RequestCallback implements StringCallback, DialogButtonClickListener {

    public final Object owner;
    public final Serializable params;
    public final boolean sendDirect;
    public final int mode;
    public final Object target;
    public final Object extra;

    public RequestCallback(ConflictPage conflictPage, String currentName, String taskKey, boolean sendDirect, int mode, String listName){
        this.owner = conflictPage;
        this.params = currentName;
        this.target = taskKey;
        this.sendDirect = sendDirect;
        this.mode = mode;
        this.extra = listName;
    }

    /**
     * Only valid on an instance from the ConflictPage constructor, since every field is cast to
     * that constructor's types; any other instance fails with ClassCastException.
     */
    @Override
    public void onValueChanged(String value){
        ConflictPage conflictPage = (ConflictPage) this.owner;
        String currentName = (String) this.params;
        String taskKey = (String) this.target;
        String listName = (String) this.extra;

        // A destroyed page or a missing session drops the value without feedback.
        if (conflictPage.destroyed || conflictPage.session == null) {
            return;
        }
        // A value equal to the normalized current name counts as no change and only shows a tip.
        if (value.equals(TaskTextUtils.normalize(currentName))) {
            conflictPage.showInfoTip(LocaleController.getString(2131741675, null));
            return;
        }
        // Continues only while a repair-list task still exists for the key and rejectIfUnavailable
        // passes.
        if (conflictPage.findTaskFor(ConflictChoice.REPAIR_LIST, taskKey) == null || conflictPage.rejectIfUnavailable()) {
            return;
        }
        boolean sendDirect = this.sendDirect;
        int mode = this.mode;
        // sendDirect chooses between submitting the new value at once, answered by a
        // ResultCallback4 with action 1, and first reporting an error on the key with a
        // TaskCallback carrying the list name, value and mode.
        if (sendDirect) {
            TasksCloudAccount taskCloudManager = conflictPage.session;
            SessionCallback sessionCallback = conflictPage.wrapCallback(new ResultCallback4(conflictPage, taskKey, 1));
            taskCloudManager.getClass();
            taskCloudManager.submitAsync(sessionCallback, new RequestTask(value, mode, 1));
            return;
        }
        conflictPage.session.reportError(taskKey, conflictPage.wrapCallback(new TaskCallback(conflictPage, listName, value, mode, 0)));
    }

    @Override
    public void onButtonClick(AlertDialog2 dialog, int which){
        WebViewController webViewController = (WebViewController) this.owner;
        String[] pending = (String[]) this.params;
        WebViewWrapper webViewWrapper = (WebViewWrapper) this.target;
        MediaInfo jsKey = (MediaInfo) this.extra;

        // The shared pending slot is cleared and the dialog closed before either branch runs.
        pending[0] = null;
        dialog.dismiss();
        boolean sendDirect = this.sendDirect;
        int mode = this.mode;
        if (sendDirect) {
            MessagesController mappingController = AccountHub.getInstance(webViewController.currentAccount);
            long userId = webViewController.user.id;
            // The direct branch passes a PhoneRequestRunnable to runWithAccount for the web view's
            // user; the other branch sends a message instead.
            mappingController.runWithAccount(new PhoneRequestRunnable(webViewController, mode, webViewWrapper, jsKey, 24), userId);
            return;
        }
        SendMessagesHelper.getInstance(webViewController.currentAccount).sendMessage(MessageBuilder.build(AccountInstance.getInstance(webViewController.currentAccount).getUserConfig(), webViewController.user.id, null, null, null, null, true, 0, 0));
        // The event reports status sent to the web view for the given mode; a JSON or send failure
        // is only logged.
        try {
            JSONObject json = new JSONObject();
            json.put("status", "sent");
            WebViewController.sendEvent(mode, webViewWrapper, jsKey, "phone_requested", json);
        } catch (Exception e) {
            FileLog.logException(e);
        }
    }

    public RequestCallback(WebViewController webViewController, String[] pending, boolean sendDirect, int mode, WebViewWrapper webViewWrapper, MediaInfo jsKey){
        this.owner = webViewController;
        this.params = pending;
        this.sendDirect = sendDirect;
        this.mode = mode;
        this.target = webViewWrapper;
        this.extra = jsKey;
    }

}
