/*
 * show asks onReplace for the gifts pinned now, turns each into its title and lists them in a
 * dialog with a Cancel button. Picking a row hands that gift to onReplace.run. The fields are set
 * once, in the constructor.
 */
package app.animation.listeners;

import android.content.Context;

import java.util.ArrayList;

import app.dispatch3.EditorFragment;
import app.dispatch3.StarGiftSheet;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.q1_2;
import org.zenlygram.android.R;

/**
 * Asked when a gift is pinned while the profile of peerId has no pin left: lists the pinned gifts;
 * the one picked is unpinned for gift by onReplace.
 */
public final class GiftPinDialog {
    public final Context context;
    public final long peerId;
    public final TL_stars.SavedStarGift gift;
    public final ThemeResourceProvider resourcesProvider;
    public final EditorFragment onReplace;

    public GiftPinDialog(Context context, long peerId, TL_stars.SavedStarGift gift, ThemeResourceProvider resourcesProvider, EditorFragment onReplace) {
        this.context = context;
        this.peerId = peerId;
        this.gift = gift;
        this.resourcesProvider = resourcesProvider;
        this.onReplace = onReplace;
    }

    public void show() {
        // The list is read once per show, and the click handler indexes this same list, so each
        // row's position matches its gift.
        ArrayList<TL_stars.SavedStarGift> pinned = onReplace.pinnedGifts();
        CharSequence[] names = new CharSequence[pinned.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = StarGiftSheet.titleOf(pinned.get(i).gift);
        }
        // Cancel has no listener, so it only closes the dialog and no gift is passed on.
        new AlertDialog.Builder(context, resourcesProvider)
                .setTitle(LocaleController.getString(R.string.GiftPinReplaceTitle))
                .setItems(names, new q1_2() {
                    @Override
                    public void i(AlertDialog dialog, int which) {
                        onReplace.run(pinned.get(which));
                    }
                })
                .setNegativeButton(LocaleController.getString(R.string.Cancel), null)
                .show();
    }
}
