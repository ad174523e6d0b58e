package app.dispatch3;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;

/** A sheet listing chats, each with an action; a done action checks its row. */
public class ChatPanel extends v2_2 {
    public r31 adapter;

    public ChatPanel(Context context, ThemeResourceProvider resourcesProvider) {
        super(0, context, resourcesProvider, false);
    }

    /** The answer to the action on the row for peerId: done checks the row, else message shows. */
    public static void onResult(ChatPanel panel, d31 item, long peerId, Boolean done, String message) {
        if (Boolean.TRUE.equals(done)) {
            item.e = true;
            if (panel.adapter != null) {
                panel.adapter.notifyDataSetChanged();
            }
        } else if (message != null) {
            BulletinFactory.showError(message);
        }
    }
}
