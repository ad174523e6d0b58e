package org.telegram.ui.Components;

import org.json.JSONObject;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessageBuilder;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.ui.web.WebViewController;
import org.telegram.ui.web.WebViewWrapper;

import app.ui.callbacks.MediaInfo;

/**
 * Kind 24: a mini app asked for the user's phone number and the user agreed (the bot was
 * unblocked first): the account's contact card goes to the bot, and the page hears
 * "phone_requested" with status "sent".
 */
public final class PhoneRequestRunnable implements Runnable {
    public final WebViewController controller;
    public final int mode;
    public final WebViewWrapper webView;
    public final MediaInfo key;
    public final int kind;

    public PhoneRequestRunnable(WebViewController controller, int mode, WebViewWrapper webView, MediaInfo key, int kind) {
        this.controller = controller;
        this.mode = mode;
        this.webView = webView;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void run() {
        int account = controller.currentAccount;
        SendMessagesHelper.getInstance(account).sendMessage(MessageBuilder.build(AccountInstance.getInstance(account).getUserConfig(),
                controller.user.id, null, null, null, null, true, 0, 0));
        try {
            JSONObject json = new JSONObject();
            json.put("status", "sent");
            WebViewController.sendEvent(mode, webView, key, "phone_requested", json);
        } catch (Exception e) {
            FileLog.logException(e);
        }
    }
}
