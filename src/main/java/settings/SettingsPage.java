package settings;

import android.view.View;

/** A settings page fed by server replies: mode 1 also takes replies of code 5; destroyed once closed. */
public class SettingsPage {
    public final View listView;
    public final Object connection;
    public int mode;
    public boolean destroyed;
    public input.Response lastResponse;
    public Object lastSnapshot;

    public SettingsPage(View listView, Object connection) {
        this.listView = listView;
        this.connection = connection;
    }
}
