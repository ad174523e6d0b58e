/*
 * Shows a giveaway's details as an alert. When run, it builds a dialog titled with the prize
 * description, showing the given text with an OK button, and the fragment shows it.
 */
package app.tasks3;

import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.zenlygram.android.R;

/** Opens a giveaway's details from its bulletin: the prize as the title and the giveaway's text. */
public class DraftQuickReply implements Runnable {
    public final TLRPC.payments_GiveawayInfo info;
    public final boolean isChannel;
    public final String giveawayText;
    public final long date;
    public final TLRPC.TL_messageMediaGiveaway giveaway;
    public final BaseFragment fragment;

    public DraftQuickReply(TLRPC.payments_GiveawayInfo info, boolean isChannel, String giveawayText, long date,
                           TLRPC.TL_messageMediaGiveaway giveaway, BaseFragment fragment) {
        this.info = info;
        this.isChannel = isChannel;
        this.giveawayText = giveawayText;
        this.date = date;
        this.giveaway = giveaway;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A fragment that is not attached to an activity has nothing to build the dialog on, so
        // the run stops here.
        if (fragment.getParentActivity() == null) {
            return;
        }
        // The fragment's resource provider is passed so the dialog uses the fragment's theme
        // colours.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity(), fragment.getResourceProvider());
        builder.setTitle(giveaway.prize_description);
        builder.setMessage(giveawayText);
        builder.setPositiveButton(LocaleController.N0(R.string.OK, null), null);
        fragment.showDialog(builder.create());
    }
}
