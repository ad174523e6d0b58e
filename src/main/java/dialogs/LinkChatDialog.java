/*
 * Builds a confirmation dialog with a title, a message naming the community, and Link and Cancel
 * buttons. The second constructor first runs the first one with a null Runnable, then adds a
 * checkbox and sets the Link button again. That second listener hands the d10 callback the box's
 * state at the moment Link is clicked.
 */
package dialogs;

import android.content.Context;
import android.widget.CheckBox;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.d10;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;

/** Asks before a chat is linked to a community: Link runs the linking. */
public class LinkChatDialog extends AlertDialog {
    public final TLRPC.Chat community;
    public final long dialogId;

    public LinkChatDialog(Context context, TLRPC.Chat community, long dialogId, Runnable onLink) {
        super(context, 0);
        this.community = community;
        this.dialogId = dialogId;
        setTitle(LocaleController.getString(org.zenlygram.android.R.string.LinkChat));
        // The community's title fills the placeholder of the LinkChatTo string; formatString's
        // first two arguments are passed as null.
        setMessage(LocaleController.formatString(null, null, org.zenlygram.android.R.string.LinkChatTo, community.title));
        setPositiveButton(LocaleController.getString(org.zenlygram.android.R.string.LinkChatButton), new q1_2() {
            @Override
            public void i(AlertDialog dialog, int which) {
                onLink.run();
            }
        });
        setNegativeButton(LocaleController.getString(org.zenlygram.android.R.string.Cancel), null);
    }

    /** With a "hidden" box: Link hands onLink whether the chat is linked hidden from the list. */
    public LinkChatDialog(Context context, TLRPC.Chat community, long dialogId, d10 onLink) {
        // Reuses the title, message and Cancel button set by the other constructor; the Link
        // button is set again below with a listener that reads the checkbox.
        this(context, community, dialogId, (Runnable) null);
        CheckBox hidden = new CheckBox(context);
        hidden.setText(LocaleController.getString(org.zenlygram.android.R.string.LinkChatHidden));
        // The 8dp padding is converted to pixels and applied on the left side only.
        hidden.setPadding(AndroidUtilities.dp(8), 0, 0, 0);
        setView(hidden);
        setPositiveButton(LocaleController.getString(org.zenlygram.android.R.string.LinkChatButton), new q1_2() {
            @Override
            public void i(AlertDialog dialog, int which) {
                // The box is read at click time, so its latest state is what gets passed.
                onLink.a(hidden.isChecked());
            }
        });
    }
}
