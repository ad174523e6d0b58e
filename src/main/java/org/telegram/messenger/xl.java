package org.telegram.messenger;

import android.content.Context;

import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ee_2;
import org.zenlygram.android.R;

/**
 * The yes of the sensitive-content alert of dialogId. Where the account must first prove its age
 * (needsAgeCheck), it is told to do so with the verification bot and nothing is shown; else, with
 * "always show" checked and a setting that may change, the account's content settings are changed
 * (account.setContentSettings), and the message is shown.
 */
public final class xl implements q1_2 {
    public final MessagesController controller;
    public final boolean needsAgeCheck;
    public final boolean[] alwaysShow;
    public final TL_account.contentSettings settings;
    public final Context context;
    public final long dialogId;
    public final boolean[] handled;
    public final ee_2 showMessage;
    public final ThemeResourceProvider resourcesProvider;

    public xl(MessagesController controller, boolean needsAgeCheck, boolean[] alwaysShow, TL_account.contentSettings settings, Context context,
              long dialogId, boolean[] handled, ee_2 showMessage, ThemeResourceProvider resourcesProvider) {
        this.controller = controller;
        this.needsAgeCheck = needsAgeCheck;
        this.alwaysShow = alwaysShow;
        this.settings = settings;
        this.context = context;
        this.dialogId = dialogId;
        this.handled = handled;
        this.showMessage = showMessage;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public void i(AlertDialog dialog, int which) {
        handled[0] = true;
        if (needsAgeCheck) {
            new AlertDialog.Builder(context, resourcesProvider)
                    .setTitle(LocaleController.getString(R.string.AgeVerificationTitle))
                    .setMessage(LocaleController.formatString("AgeVerificationText", null, R.string.AgeVerificationText, controller.verifyAgeBotUsername))
                    .setPositiveButton(LocaleController.getString(R.string.OK), null)
                    .show();
            return;
        }
        if (alwaysShow[0] && settings != null && settings.sensitive_can_change) {
            settings.sensitive_enabled = true;
            TL_account.setContentSettings req = new TL_account.setContentSettings();
            req.sensitive_enabled = true;
            controller.getConnectionsManager().sendRequest(req, null);
        }
        if (showMessage != null) {
            showMessage.run();
        }
    }
}
