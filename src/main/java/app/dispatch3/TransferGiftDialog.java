/*
 * Shows a confirmation dialog whose positive button opens the chat list as a picker over the last
 * fragment. The first chat picked there receives the gift, named by its slug, through
 * GiftTransfers; onDone is handed on to that transfer. All fields are fixed at construction and
 * only read by the callbacks.
 */
package app.dispatch3;

import android.content.Context;

import java.util.ArrayList;

import org.telegram.messenger.DialogEntry;
import org.telegram.messenger.GiftTransfers;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.DialogsBundles;
import org.telegram.ui.DialogsPickerFragment;
import org.telegram.ui.DialogsSelectedDelegate;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.TopicSelection;
import org.zenlygram.android.R;

/**
 * Asks where the unique gift, now on the profile of ownerId, goes: the chat picked in the chat list
 * receives it (GiftTransfers), and onDone runs when the transfer was answered.
 */
public final class TransferGiftDialog {
    public final Context context;
    public final int account;
    public final long ownerId;
    public final TL_stars.TL_starGiftUnique gift;
    public final ThemeResourceProvider resourcesProvider;
    public final Runnable onDone;

    public TransferGiftDialog(Context context, int account, long ownerId, TL_stars.TL_starGiftUnique gift, ThemeResourceProvider resourcesProvider, Runnable onDone) {
        this.context = context;
        this.account = account;
        this.ownerId = ownerId;
        this.gift = gift;
        this.resourcesProvider = resourcesProvider;
        this.onDone = onDone;
    }

    /**
     * Cancel has no listener, so it only closes the dialog; no picker opens and onDone is not run.
     */
    public void show() {
        new AlertDialog.Builder(context, resourcesProvider)
                .setTitle(LocaleController.getString(R.string.GiftTransferReplaceTitle))
                .setMessage(LocaleController.formatString("GiftTransferChoose", null, R.string.GiftTransferChoose, StarGiftSheet.titleOf(gift)))
                .setPositiveButton(LocaleController.getString(R.string.GiftTransferReplace), new q1_2() {
                    @Override
                    public void i(AlertDialog dialog, int which) {
                        pickChat();
                    }
                })
                .setNegativeButton(LocaleController.getString(R.string.Cancel), null)
                .show();
    }

    private void pickChat() {
        BaseFragment last = LaunchActivity.getLastFragment();
        // With no fragment to present the picker over, the request ends here and onDone is not
        // run.
        if (last == null) {
            return;
        }
        DialogsActivity picker = new DialogsActivity(DialogsBundles.createBundle(4, "onlySelect", "dialogsType", true));
        picker.dialogsCallback = new DialogsSelectedDelegate() {
            @Override
            public boolean didSelectDialogs(DialogsPickerFragment fragment, ArrayList list, CharSequence message, boolean notify,
                                            boolean scheduled, int scheduleDate, int repeat, TopicSelection topics) {
                // Only the first chat of the pick is used. An empty pick, or the owner's own chat,
                // returns false without finishing the picker, so no transfer starts.
                if (list == null || list.isEmpty()) {
                    return false;
                }
                long dialogId = ((DialogEntry) list.get(0)).dialogId;
                if (dialogId == ownerId) {
                    return false;
                }
                // The saved gift is named only by its slug, so no other field of the input is set.
                TL_stars.TL_inputSavedStarGiftSlug input = new TL_stars.TL_inputSavedStarGiftSlug();
                input.slug = gift.slug;
                // The picker closes before the transfer starts. The last argument is passed as
                // true, and the callback then returns true.
                picker.finishFragment();
                GiftTransfers.getInstance(account).transfer(dialogId, input, onDone, true);
                return true;
            }
        };
        last.presentFragment(picker);
    }
}
