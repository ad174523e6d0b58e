package settings;

import android.view.View;

/** Applies a server reply to a settings page with the connection state it came under, and shows it. */
public final class ResponseHandler {
    private ResponseHandler() {
    }

    public static void handle(SettingsPage page, input.Response response, View listView, Object snapshot) {
        page.lastResponse = response;
        page.lastSnapshot = snapshot;
        listView.invalidate();
    }
}
