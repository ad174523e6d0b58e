package org.telegram.ui.Components;

import app.websocket.Session;
import org.telegram.ui.Wallet.ColorScheme;

/** Kind 22: a socket session's error text reaches the screen waiting for the request, on the UI thread. */
public final class UiTask implements Runnable {
    public final ColorScheme screen;
    public final Session session;
    public final int requestId;
    public final String text;
    public final int kind;

    public UiTask(ColorScheme screen, Session session, int requestId, String text, int kind) {
        this.screen = screen;
        this.session = session;
        this.requestId = requestId;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 22 && screen != null) {
            screen.errors.put(requestId, text);
        }
    }
}
