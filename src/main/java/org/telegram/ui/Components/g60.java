/*
 * Opens the join result's web page in the browser, but only for kind 1 and a non-null url; any
 * other case does nothing. The page is started from the sheet's context, and an error bulletin
 * shows the url if it can't be opened.
 */
package org.telegram.ui.Components;

import android.content.Intent;
import android.net.Uri;

import org.telegram.tgnet.TLRPC;

/** A step after an invite link answered; kind 1: joining needs a web page, which opens in the browser. */
public final class g60 implements Runnable {
    public final m60 sheet;
    public final TLRPC.TL_chatInviteJoinResultWebView result;
    public final long peerId;
    public final int kind;

    public g60(m60 sheet, TLRPC.TL_chatInviteJoinResultWebView result, long peerId, int kind) {
        this.sheet = sheet;
        this.result = result;
        this.peerId = peerId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1 || result.url == null) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK lets the start work even when the sheet's context is not an
        // Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The catch covers ActivityNotFoundException, which is thrown when no installed app
        // handles the url.
        try {
            sheet.getContext().startActivity(intent);
        } catch (RuntimeException e) {
            BulletinFactory.showError(result.url);
        }
    }
}
