/*
 * A chain of bottom sheets for reporting an ad: setOption fills a sheet from the server's reason
 * list, and a tap calls report, which sends that reason's bytes. The answer either opens a new
 * sheet with the next list, with the same chat, ad and callback, or runs the callback once the ad
 * is reported.
 */
package org.telegram.ui;

import android.app.Activity;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * Reports an ad (randomId) shown in a chat (dialogId): the sheet lists the reasons the server
 * offers (setOption); picking one sends the report, which is answered with further reasons (a new
 * sheet) or with "reported", when callback runs.
 */
public class SponsoredReportSheet extends BottomSheet {
    public final Activity activity;
    public final long dialogId;
    public final byte[] randomId;
    public Runnable callback;
    public TLRPC.TL_channels_sponsoredMessageReportResultChooseOption option;

    public SponsoredReportSheet(Activity activity, ThemeResourceProvider resourcesProvider, long dialogId, byte[] randomId) {
        super(activity, false, resourcesProvider);
        this.activity = activity;
        this.dialogId = dialogId;
        this.randomId = randomId;
        // Starts on the selected account; report copies this account onto any follow-up sheet, so
        // the whole chain stays on it.
        currentAccount = UserConfig.selectedAccount;
    }

    public void setOption(TLRPC.TL_channels_sponsoredMessageReportResultChooseOption option) {
        this.option = option;
        O = option.title;
        // The labels follow the order of option.options, so the tapped position which maps
        // straight back to the same entry's reason bytes in the handler below.
        L = new CharSequence[option.options.size()];
        for (int i = 0; i < L.length; i++) {
            L[i] = option.options.get(i).text;
        }
        K = (dialog, which) -> report(option.options.get(which).option);
    }

    public void report(byte[] reason) {
        TLRPC.TL_messages_reportSponsoredMessage request = new TLRPC.TL_messages_reportSponsoredMessage();
        request.peer = MessagesController.getInstance(currentAccount).getInputPeer(dialogId);
        request.random_id = randomId;
        request.option = reason;
        // The network answer comes back off the main thread, so all sheet work is posted to the UI
        // thread; the response's type picks the next step.
        ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TLRPC.TL_channels_sponsoredMessageReportResultChooseOption) {
                // A new sheet with further reasons: the chain repeats like this until the server
                // answers that the ad was reported.
                SponsoredReportSheet next = new SponsoredReportSheet(activity, resourcesProvider, dialogId, randomId);
                next.currentAccount = currentAccount;
                next.setOption((TLRPC.TL_channels_sponsoredMessageReportResultChooseOption) response);
                next.callback = callback;
                next.show();
            } else if (response instanceof TLRPC.TL_channels_sponsoredMessageReportResultReported && callback != null) {
                callback.run();
            }
        }));
    }
}
