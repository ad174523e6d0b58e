package org.telegram.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.telegram.tgnet.TLRPC;

/**
 * A step that the launch activity runs later, picked by kind. Kind 20: joining by an invite link
 * asks for a web page first, which opens in the browser.
 */
public final class ly implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ly(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 20) {
            LaunchActivity activity = (LaunchActivity) target;
            String url = ((TLRPC.TL_chatInviteJoinResultWebView) arg).url;
            if (!TextUtils.isEmpty(url)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return;
        }
        throw new UnsupportedOperationException("ly kind " + kind);
    }
}
