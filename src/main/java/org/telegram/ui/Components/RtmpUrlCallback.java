package org.telegram.ui.Components;

import app.tasks3.ActionButton;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_phone;

/**
 * The reply to phone.getGroupCallStreamRtmpUrl for a settings block: the button stops loading, and
 * a new URL and key are shown, or the error is. kind only tells the callers apart.
 */
public final class RtmpUrlCallback implements RequestDelegate {
    public final StreamSettingsView view;
    public final ActionButton button;
    public final int kind;

    public RtmpUrlCallback(StreamSettingsView view, ActionButton button, int kind) {
        this.view = view;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> {
            button.setLoading(false);
            if (response instanceof TL_phone.groupCallStreamRtmpUrl) {
                TL_phone.groupCallStreamRtmpUrl result = (TL_phone.groupCallStreamRtmpUrl) response;
                view.setStreamUrl(result.url, result.key);
            } else if (error != null) {
                BulletinFactory.showError(error);
            }
        });
    }
}
