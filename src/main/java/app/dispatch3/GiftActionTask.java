/*
 * Carries out one operation on a StarGiftSheet, chosen by an integer index that is fixed when the
 * task is built. run() switches on that index. Each branch reads or changes the sheet's shared
 * state, such as its payment form, price lists, saved gift, action button, toaster and dialog.
 * Some branches only build and show UI. Others send requests through ConnectionsManager, with
 * replies going to SheetCallback, or schedule sheet.refreshRunnable. Indices 0 to 25 have their
 * own branches, and any other index scrolls the sheet's list to its last item. Case 19 builds a
 * second instance with index 4 as the completion callback for the transfer dialog.
 */
package app.dispatch3;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Date;

import org.json.JSONObject;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ButtonFactory;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.Components.AnimatedDrawable;
import org.telegram.ui.Components.AvatarImageView;
import org.telegram.ui.Components.DocumentSpan;
import org.telegram.ui.Components.IconSpan;
import org.telegram.ui.Components.LoadingView;
import org.telegram.ui.Components.PriceListView;
import org.telegram.ui.Components.Premium.LimitPreviewView;
import org.telegram.ui.Components.StarsInfoDialog;
import org.telegram.ui.Components.TextStyle;
import org.telegram.ui.Components.TopToast;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;
import org.zenlygram.android.R;
import app.actions.GiftDialogCallback;
import app.animation.listeners.GiftPinDialog;
import app.animation.listeners.ProxyFragment;
import app.dialogs.FragmentDialog;
import app.layout.LayoutParamsFactory;
import app.layout.TextFactory;
import app.legacyimport.CapturedTask;
import app.callback.AndroidUtils;
import app.tasks3.ActionButton;

// Runs one of the star gift sheet's actions, selected by index.
public final class GiftActionTask implements Runnable {

    /**
     * Selects the switch branch in run(). It is final, so one instance always performs the same
     * action however many times it runs.
     */
    public final int action;
    /**
     * The sheet every branch works on. Case 15 reads it again through this field rather than
     * through the local copy.
     */
    public final StarGiftSheet sheet;

    public GiftActionTask(StarGiftSheet sheet, int actionIndex) {
        this.action = actionIndex;
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        int action = this.action;
        StarGiftSheet sheet = this.sheet;

        // Only case 3 uses this. It accumulates the payment form's invoice amounts there.
        long total = 0;
        switch (action) {
            case 0: {
                sheet.getToaster().showAnimated(R.raw.copy, 36, LocaleController.getString(2131743203, null)).setSticky(false);
                break;
            } case 1: {
                // Shows the same copy toast as case 0, and it is not sticky either.
                sheet.getToaster().showAnimated(R.raw.copy, 36, LocaleController.getString(2131743203, null)).setSticky(false);
                break;
            } case 2: {
                // Wraps a ProxyFragment, built from the sheet with argument 1, in a FragmentDialog
                // and shows it at once.
                FragmentDialog botDialog = new FragmentDialog(new ProxyFragment(sheet, 1), 12, false);
                botDialog.show();
                break;
            } case 3: {
                // Without a payment form this branch does nothing, so no dialog is stored in
                // sheet.dialog.
                if (sheet.paymentForm != null) {
                    // Adds every invoice price, so two prices of 50 and 25 give 75, which setStars
                    // receives below.
                    for (int i = 0; i < sheet.paymentForm.invoice.prices.size(); i++) {
                        total += sheet.paymentForm.invoice.prices.get(i).amount;
                    }

                    Context context = sheet.getContext();
                    ThemeDelegate dialog = new ThemeDelegate(context, sheet.resourceProvider);
                    dialog.prices = sheet.priceList;
                    // Divides by density to turn the dialog's pixel padding into dp, so it can be
                    // combined with the dp margins given to LayoutParamsFactory.
                    float a = dialog.horizontalPadding / AndroidUtilities.density;

                    // Keeps the preview in dialog.limitPreview as well as in a local, so the
                    // dialog can reach it later.
                    LimitPreviewView limitPreview = dialog.limitPreview = new LimitPreviewView(R.drawable.star, 0, 0, dialog.getContext(), sheet.resourceProvider);
                    limitPreview.setTranslationY(-AndroidUtilities.dp(14));
                    limitPreview.setIconScale(1.8f);
                    dialog.contentLayout.addView(limitPreview, LayoutParamsFactory.createParams(-1, -2, 17, a, 20, a, 10));

                    dialog.setStars(total);

                    TextView title = TextFactory.create(context, 20, Theme.colorTitle, true, null);
                    ButtonFactory.setText(title, 17, null, 2131749867);
                    dialog.setTitle(LocaleController.getString(2131749867, null));
                    dialog.contentLayout.addView(title, LayoutParamsFactory.createParamsWithPadding(-1, -2, 17, 32, 0, 32, 0));

                    TextView subtitle = TextFactory.create(context, 14, Theme.colorTitle, false, null);
                    ButtonFactory.setText(subtitle, 17, null, 2131749868);
                    dialog.contentLayout.addView(subtitle, LayoutParamsFactory.createParamsWithPadding(-1, -2, 17, 32, 10, 32, 10));

                    // Uses the connection's current time in seconds, the same unit as price.date.
                    // It decides which prices still count.
                    int time = ConnectionsManager.getInstance(dialog.currentAccount).getCurrentTime();

                    PriceListView listView = new PriceListView(context, sheet.resourceProvider);
                    boolean added = false;

                    // Show the current price and all upcoming ones; prices already replaced by a later one are skipped
                    for (int i = 0; i < sheet.priceList.size(); i++) {
                        TL_stars.StarGiftUpgradePrice price = (TL_stars.StarGiftUpgradePrice) sheet.priceList.get(i);

                        // With dates 100, 200 and 300 and time 250, index 0 is skipped because
                        // neither 100 nor its successor 200 is at or after 250. Index 1 is kept
                        // because its successor 300 is. Index 2 is kept because 300 is at or after
                        // 250.
                        if (time <= price.date || (i + 1 < sheet.priceList.size() && time <= ((TL_stars.StarGiftUpgradePrice) sheet.priceList.get(i + 1)).date)) {
                            // price.date holds seconds and Date expects milliseconds. The 1000L
                            // literal makes the multiplication use long arithmetic.
                            Date date = new Date(price.date * 1000L);
                            String dateValue = LocaleController.getInstance().getFormatterDay().format(date) + ", " + LocaleController.getInstance().getFormatterYear().format(date);
                            // Starts each amount with a star emoji prefix. formatNumber gets the
                            // amount, a ',' separator and this builder.
                            StringBuilder builder = new StringBuilder("\u2b50\ufe0f ");

                            listView.addRow(dateValue, GiftTextUtils.createPriceSpan(false, AndroidUtils.formatNumber((int) price.upgrade_stars, ',', builder), 0.8f, null), null, null);
                            added = true;
                        }
                    }

                    // When the current time is past every date, no row passes the filter above.
                    // Then the full list is shown, so the dialog is never left without prices.
                    if (!added) {
                        for (Object obj : sheet.priceList) {
                            TL_stars.StarGiftUpgradePrice price = (TL_stars.StarGiftUpgradePrice) obj;
                            Date date = new Date(price.date * 1000L);
                            String dateValue = LocaleController.getInstance().getFormatterDay().format(date) + ", " + LocaleController.getInstance().getFormatterYear().format(date);
                            StringBuilder builder = new StringBuilder("\u2b50\ufe0f ");
                            listView.addRow(dateValue, GiftTextUtils.createPriceSpan(false, AndroidUtils.formatNumber((int) price.upgrade_stars, ',', builder), 0.8f, null), null, null);
                        }
                    }

                    dialog.contentLayout.addView(listView, LayoutParamsFactory.createParams(-1, -2, 7, a + 14, 16, a + 14, 15));

                    TextView note = TextFactory.create(context, 12, Theme.colorSubtitle, false, null);
                    ButtonFactory.setText(note, 17, null, 2131749870);
                    dialog.contentLayout.addView(note, LayoutParamsFactory.createParamsWithPadding(-1, -2, 17, 32, 0, 32, 15));

                    // Recomputes the padding in dp for the button area, in the same way as above.
                    a = dialog.horizontalPadding / AndroidUtilities.density;
                    dialog.buttonContainer = new FrameLayout(dialog.getContext());
                    ThemeHelper.setBackground(Theme.colorSurface, dialog.buttonContainer, dialog.resourceProvider);

                    View divider = new View(dialog.getContext());
                    ThemeHelper.setBackground(Theme.colorDivider, divider, dialog.resourceProvider);
                    // Draws the divider one physical pixel tall, since 1/density dp equals one
                    // pixel.
                    dialog.buttonContainer.addView(divider, LayoutParamsFactory.createFloatParams(-1.0F, 1.0F / ((float) AndroidUtilities.density), 55));

                    ActionButton actionButton = dialog.button = new ActionButton(dialog.getContext(), dialog.resourceProvider, true);
                    dialog.buttonContainer.addView(actionButton, LayoutParamsFactory.createButtonParams(-1, 48, 119, a + 16, 16, a + 16, 16));
                    // Adds the button container to containerView, not contentLayout, so it stays
                    // fixed at the bottom while the list scrolls.
                    dialog.containerView.addView(dialog.buttonContainer, LayoutParamsFactory.createBottomParams(-1, -2, 87));

                    // Keep the list content clear of the bottom button
                    View scrollView = dialog.listView;
                    // Adds 80dp to the existing bottom padding rather than replacing it, so
                    // padding the list already had is kept.
                    scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), scrollView.getPaddingBottom() + AndroidUtilities.dp(80));

                    dialog.button.setText(StarGiftSheet.formatText(LocaleController.getString(2131743889, null)), false, true);
                    dialog.button.setOnClickListener(new androidx.mediarouter.app.c_2(dialog, 13));

                    // Stores the dialog on the sheet so case 11 can later update its star count
                    // through sheet.dialog.setStars.
                    sheet.dialog = dialog;
                    sheet.dialog.show();
                }
                break;
            } case 4: {
                // Also serves as the completion for the transfer dialog started in case 19.
                sheet.dismiss();
                break;
            } case 5: {
                new StarsInfoDialog(sheet.getContext()).show();
                break;
            } case 6: {
                StarGiftSheet.openSettings(sheet);
                break;
            } case 7: {
                StarGiftSheet.openInfo(sheet);
                break;
            } case 8: {
                final Bundle args = new Bundle();
                // A negative peerId stands for a chat, so peerId -100 is stored as chat_id 100.
                // Zero and positive ids go in as user_id.
                if (sheet.peerId >= 0) {
                    args.putLong("user_id", sheet.peerId);
                } else {
                    args.putLong("chat_id", -sheet.peerId);
                }
                // Compares against the current account's own id to open the profile in its
                // own-profile form.
                if (sheet.peerId == AccountInstance.getInstance(sheet.currentAccount).getSelfId()) {
                    args.putBoolean("my_profile", true);
                }
                // Both flags ask the profile to open on its gifts section filtered to upgradable
                // ones.
                args.putBoolean("open_gifts", true);
                args.putBoolean("open_gifts_upgradable", true);
                ProfileActivity profileFragment = new ProfileActivity(args, null);
                StarGiftSheet.openProfile(profileFragment);
                break;
            } case 9: {
                // Clears the button's loading state before asking the sheet to reload.
                sheet.actionButton.setLoading(false);
                sheet.reload(0, true, null);
                break;
            } case 10: {
                new StarsInfoDialog(sheet.getContext()).show();
                break;
            } case 11: {
                IconSpan[] iconSpans = sheet.iconSpans;
                ActionButton actionButton = sheet.actionButton;
                // Only acts while the sheet is at step 1 and no upgrade is running. Otherwise the
                // button and dialog keep their current text.
                if (sheet.state.step == 1 && !sheet.upgrading) {
                    TL_stars.InputSavedStarGift inputSavedStarGift = sheet.getInputSavedGift();
                    long upgradeStars = 0;
                    final String hash;
                    final boolean prepaid;

                    // Takes the upgrade cost and prepaid hash from the gift's service message when
                    // there is one. Otherwise it uses the saved gift, and it returns early if
                    // neither source exists.
                    if (sheet.messageObject != null) {
                        if (!(sheet.messageObject.message.action instanceof TLRPC.TL_messageActionStarGift)) {
                            return;
                        }
                        TLRPC.TL_messageActionStarGift giftAction = (TLRPC.TL_messageActionStarGift) sheet.messageObject.message.action;
                        upgradeStars = giftAction.upgrade_stars;
                        hash = giftAction.prepaid_upgrade_hash;
                    } else {
                        TL_stars.SavedStarGift savedGift = sheet.savedGift;
                        if (savedGift == null) return;
                        upgradeStars = savedGift.upgrade_stars;
                        hash = savedGift.prepaid_upgrade_hash;
                    }
                    // A gift counts as prepaid only with no stars attached and a non-empty hash.
                    // For example, 0 stars with hash "x" is prepaid, and 0 stars with an empty
                    // hash is not.
                    prepaid = upgradeStars <= 0 && !TextUtils.isEmpty(hash);

                    long fee = 0;
                    TL_stars.StarGiftUpgradePrice priceInfo = null;
                    int index = -1;
                    // Both the price search and the countdown below use this one timestamp, so
                    // they agree with each other.
                    int time = ConnectionsManager.getInstance(sheet.currentAccount).getCurrentTime();

                    // Picks the first price whose date has not passed. index stays -1 when every
                    // date is in the past, and it is 0 when the head of the list is still current.
                    if (sheet.upgradePrices != null) {
                        for (int i = 0; i < sheet.upgradePrices.size(); i++) {
                            TL_stars.StarGiftUpgradePrice price = (TL_stars.StarGiftUpgradePrice) sheet.upgradePrices.get(i);
                            if (price.date >= time) {
                                priceInfo = price;
                                index = i;
                                break;
                            }
                        }
                    }

                    // The fee shown on the button comes from the payment form's total, not from
                    // the price found above. It stays 0 when there is no form.
                    if (sheet.paymentForm != null) {
                        for (int i = 0; i < sheet.paymentForm.invoice.prices.size(); i++) {
                            fee += sheet.paymentForm.invoice.prices.get(i).amount;
                        }
                    }

                    // The current price moved on: drop expired prices and request a fresh payment form once
                    if (index > 0 && !sheet.upgradeRequested) {
                        // Setting the flag first makes the refresh run at most once for this
                        // sheet, even if this task runs again before the reply arrives.
                        sheet.upgradeRequested = true;

                        // Removing the head index times makes the current price the new head. With
                        // index 2, the first two entries go and the old third entry moves to
                        // position 0.
                        if (sheet.upgradePrices != null) {
                            for (int i = 0; i < index; i++) {
                                sheet.upgradePrices.remove(0);
                            }
                        }

                        TLRPC.TL_payments_getPaymentForm getPaymentForm = new TLRPC.TL_payments_getPaymentForm();
                        // A non-empty hash asks for a prepaid-upgrade invoice for the peer.
                        // Otherwise it asks for a regular upgrade invoice for the saved gift,
                        // carrying the keep-original-details option the user chose.
                        if (!TextUtils.isEmpty(hash)) {
                            TLRPC.TL_inputInvoiceStarGiftPrepaidUpgrade invoice = new TLRPC.TL_inputInvoiceStarGiftPrepaidUpgrade();
                            invoice.hash = hash;
                            invoice.peer = AccountHub.getInstance(sheet.currentAccount).getInputPeer(sheet.peerId);
                            getPaymentForm.invoice = invoice;
                        } else {
                            TLRPC.TL_inputInvoiceStarGiftUpgrade invoice = new TLRPC.TL_inputInvoiceStarGiftUpgrade();
                            invoice.keep_original_details = sheet.upgradeState.options.keepOriginalDetails;
                            invoice.stargift = inputSavedStarGift;
                            getPaymentForm.invoice = invoice;
                        }
                        // Theme parameters are attached only when a theme JSON is available.
                        // Setting bit 1 of flags marks theme_params as present in the request.
                        JSONObject jsonObject = CapturedTask.getThemeJson(sheet.resourceProvider, false);
                        if (jsonObject != null) {
                            getPaymentForm.theme_params = new TLRPC.TL_dataJSON();
                            getPaymentForm.theme_params.data = jsonObject.toString();
                            getPaymentForm.flags |= 1;
                        }
                        // SheetCallback, built with argument 1, receives the new form.
                        ConnectionsManager.getInstance(sheet.currentAccount).sendRequest(getPaymentForm, new SheetCallback(sheet, 1));
                    }

                    // Prepaid and regular upgrades use different button labels, and both are
                    // formatted with the same fee.
                    if (prepaid) {
                        String value = LocaleController.getStringWithCount(null, null, 2131750066, fee);
                        actionButton.setText(GiftTextUtils.createButtonText(value, 1.13f, iconSpans), true, true);
                    } else {
                        String value = LocaleController.getStringWithCount(null, null, 2131749876, fee);
                        actionButton.setText(GiftTextUtils.createButtonText(value, 1.13f, iconSpans), true, true);
                    }

                    // Keeps an open price dialog from case 3 in step with the fee on the button.
                    if (sheet.dialog != null) {
                        sheet.dialog.setStars(fee);
                    }

                    if (priceInfo != null) {
                        // Gives the seconds left until the current price changes. Under a day,
                        // 86400 seconds, it shows a duration. Otherwise it rounds to whole days,
                        // so 129600 seconds is 1.5 and becomes 2 Days.
                        int intTime = priceInfo.date - time;
                        String status = intTime < 86400 ? AndroidUtilities.formatDuration(intTime, false, true) : LocaleController.getPlural(Math.round(intTime / 86400f), "Days");
                        // Sets the text animation for the subtext change below, so words move down
                        // one by one and the width does not animate.
                        TextStyle textStyle = actionButton.textStyle;
                        textStyle.animateWidth = false;
                        textStyle.moveDown = true;
                        textStyle.splitByWords = true;
                        textStyle.preserveIndex = false;
                        textStyle.startFromEnd = false;
                        actionButton.setSubtext(LocaleController.getStringWithCount(null, null, 2131749875, status), true);
                        // Schedules the sheet's refresh runnable one second later, but only while
                        // a future price exists.
                        AndroidUtilities.runDelayed(sheet.refreshRunnable, 1000);
                    } else {
                        // With no future price, the countdown subtext is cleared and no refresh is
                        // scheduled.
                        actionButton.setSubtext(null, true);
                    }
                }
                break;
            } case 12: {
                sheet.onBackPressed();
                break;
            } case 13: {
                // A gift has to be saved before it can be pinned. The flag is cleared locally and
                // in the cached collection before the save request goes out, so the UI updates
                // without waiting for the reply.
                if (sheet.savedGift.unsaved) {
                    sheet.savedGift.unsaved = false;
                    SavedGiftsStore collection = GiftSendHelper.getInstance(sheet.currentAccount, false).getCollection(sheet.peerId, false);
                    if (collection != null) collection.updateGift(sheet.savedGift, sheet.savedGift.unsaved);

                    TL_stars.saveStarGift req = new TL_stars.saveStarGift();
                    req.stargift = sheet.getInputSavedGift();
                    req.unsave = sheet.savedGift.unsaved;
                    // The request is sent without a reply handler, so a failure does not restore
                    // the local saved state.
                    ConnectionsManager.getInstance(sheet.currentAccount).sendRequest(req, null, 64);
                }

                // Reads the pin state before the toggle, because the toasts below depend on the
                // previous value.
                final boolean pinned = sheet.savedGift.pinned_to_top;
                // When tryTogglePin returns true, a GiftPinDialog is shown instead of a toast. The
                // dialog gets an EditorFragment built with argument 0 as its callback.
                if (((GiftList) sheet.gifts).tryTogglePin(sheet.savedGift, !pinned, false)) {
                    new GiftPinDialog(sheet.getContext(), sheet.peerId, sheet.savedGift, sheet.resourceProvider, new EditorFragment(sheet, 0)).show();
                } else if (!pinned) {
                    sheet.getToaster().showIcon(R.raw.ic_pin, LocaleController.getString(2131750075, null), LocaleController.getString(2131750076, null)).show();
                } else {
                    AndroidUtils.showToast(null, 2131749879, sheet.getToaster(), R.raw.ic_unpin, 36);
                }
                break;
            } case 14: {
                final long savedId = sheet.getSavedId();
                if (savedId != 0) {
                    sheet.openSavedGift(savedId);
                }
                break;
            } case 15: {
                // Reads the sheet from the field again, so this branch works on the same sheet as
                // the others.
                final StarGiftSheet currentSheet = this.sheet;
                final TL_stars.InputSavedStarGift gift = currentSheet.getInputSavedGift();
                if (gift != null) {
                    long recipientId = AccountInstance.getInstance(currentSheet.currentAccount).getSelfId();
                    // The recipient defaults to the current account. Without a star-gift service
                    // message, a saved gift is required and peerId becomes the recipient. With
                    // one, the message's peer is used if it is set.
                    if (currentSheet.messageObject == null || currentSheet.messageObject.message == null || !(currentSheet.messageObject.message.action instanceof TLRPC.TL_messageActionStarGift)) {
                        if (currentSheet.savedGift == null) return;
                        recipientId = currentSheet.peerId;
                    } else {
                        final TLRPC.Peer peer = ((TLRPC.TL_messageActionStarGift) currentSheet.messageObject.message.action).peer;
                        if (peer != null) {
                            recipientId = DialogObject.getPeerId(peer);
                        }
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(0, currentSheet.getContext(), currentSheet.resourceProvider);
                    builder.alertDialog.title = LocaleController.getString(2131750217, null);
                    builder.alertDialog.message = LocaleController.getString(2131750216, null);
                    // Only the positive button acts, through GiftDialogCallback with argument 2.
                    // The negative button just closes the alert.
                    builder.setPositiveButton(LocaleController.getString(2131751599, null), new GiftDialogCallback(currentSheet, gift, recipientId, 2));
                    builder.setNegativeButton(LocaleController.getString(2131752589, null), null);
                    builder.setTopImageRes(-1);
                    builder.show();
                }
                break;
            } case 16: {
                // Passes true to refreshList and does nothing else.
                sheet.refreshList(true);
                break;
            } case 17: {
                TL_stars.TL_starGiftUnique unique = sheet.getUniqueGift();
                if (unique != null) {
                    // Shows the upgrade dialog only for a unique gift, with a MutationInfo built
                    // with argument 2 as its callback.
                    GiftTextUtils.showUpgradeDialog(sheet.getContext(), sheet.currentAccount, unique, new MutationInfo(sheet, unique, 2), sheet.resourceProvider);
                }
                break;
            } case 18: {
                sheet.showUpgradeInfo();
                break;
            } case 19: {
                final TL_stars.TL_starGiftUnique unique = sheet.getUniqueGift();
                // Without a unique gift there is no owner to transfer from, so the branch ends.
                if (unique == null) break;
                // The owner's peer id becomes the dialog's peer. Passing a task with index 4 makes
                // completion dismiss this sheet.
                new TransferGiftDialog(sheet.getContext(), sheet.currentAccount, DialogObject.getPeerId(unique.owner_id), unique, sheet.resourceProvider, new GiftActionTask(sheet, 4)).show();
                break;
            } case 20: {
                // Dismisses the sheet before presenting the chat picker, whether or not a picker
                // can actually be shown.
                sheet.dismiss();

                BaseFragment fragment = LaunchActivity.getLastFragment();
                TL_stars.TL_starGiftUnique unique = sheet.getUniqueGift();
                if (fragment != null && unique != null) {
                    // Builds arguments for a DialogsActivity used only for selecting a chat. Its
                    // callback receives the sheet, the unique gift and the picker itself.
                    final Bundle args2 = org.telegram.ui.DialogsBundles.createBundle(4, "onlySelect", "dialogsType", true);
                    DialogsActivity dialogsFragment = new DialogsActivity(args2);
                    dialogsFragment.dialogsCallback = new androidx.car.app.utils.a_2(sheet, unique, dialogsFragment, 5);
                    fragment.presentFragment(dialogsFragment);
                }
                break;
            } case 21: {
                sheet.showTransferDialog();
                break;
            } case 22: {
                sheet.dismissSheet();
                break;
            } case 23: {
                sheet.onBackPressed();
                break;
            } case 24: {
                BaseLayout layout = sheet.layout;
                ActionButton actionButton = sheet.actionButton;
                ImageReceiver img1 = null;
                // The source image comes from the root task's TableCell, and only when a root task
                // exists.
                if (sheet.tasks.root != null && sheet.tasks.root.task != null) {
                    img1 = ((TableCell) sheet.tasks.root.task).image;
                }
                AvatarImageView img2 = layout.thumbs[0];
                // Hand the running animation over to the visible thumbnail, keeping its frame
                if (img1 != null && img2 != null && img2.getImageReceiver() != null) {
                    AnimatedDrawable a1 = img1.getAnimation();
                    AnimatedDrawable a2 = img2.getImageReceiver().getAnimation();
                    // When both images already animate, only the frame number is copied across.
                    // When just the source animates, its drawable is moved to the thumbnail and
                    // the source image is cleared, so one drawable is not shown in two places.
                    if (a2 != null && a1 != null) {
                        int frame = a1.getFrame();
                        a2.sync(false, frame);
                    } else if (a2 == null && a1 != null) {
                        img1.clearImage();
                        img2.setImageDrawable(a1);
                    }
                }

                // Shows the primary layer and hides the secondary one completely.
                layout.primary.setAlpha(1.0f);
                layout.secondary.setAlpha(0.0f);

                // The selection button is used only in selection mode, with a footer button, a
                // gift list, and a selected index present in that list. Every other case falls
                // back to the filled default button.
                if (sheet.isSelectionMode && sheet.footerButton != null && sheet.gifts != null && sheet.getSelectedIndex() >= 0 && sheet.gifts.indexOf(sheet.getSelectedIndex()) >= 0) {
                    actionButton.setFilled(false);
                    int g = sheet.gifts.indexOf(sheet.getSelectedIndex());
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(LocaleController.getString(2131749854, null));

                    final Object obj = sheet.gifts.get(g);
                    if (obj instanceof TL_stars.SavedStarGift) {
                        TL_stars.StarGift gift = ((TL_stars.SavedStarGift) obj).gift;
                        if (gift != null) {
                            TLRPC.Document doc = gift.getDocument();
                            if (doc != null) {
                                // The " e" placeholder gives the DocumentSpan one character to
                                // cover, the last one. The gift's sticker is drawn in its place,
                                // sized to the button's font metrics.
                                builder.append(" e");
                                Paint.FontMetricsInt fontMetrics = actionButton.getTextPaint().getFontMetricsInt();
                                builder.setSpan(new DocumentSpan(doc, fontMetrics), builder.length() - 1, builder.length(), 33);
                            }
                        }
                    }
                    actionButton.setText(builder, true, true);
                    actionButton.setSubtext(null, true);
                    // GiftClickListener gets the list position g, so a click acts on the selected
                    // gift.
                    actionButton.setOnClickListener(new GiftClickListener(sheet, g, 0));
                } else {
                    actionButton.setFilled(true);
                    actionButton.setText(LocaleController.getString(2131747830, null), true, true);
                    actionButton.setSubtext(null, true);
                    // The default button's click runs SheetClickListener with argument 7.
                    actionButton.setOnClickListener(new SheetClickListener(sheet, 7));
                }
                break;
            } case 25: {
                // The label stays empty when there is no upgraded gift. Otherwise it holds the
                // gift's title, then " #", then its number.
                String slug = "";
                if (sheet.getUpgradedGift() != null) {
                    StringBuilder builder = new StringBuilder().append(sheet.getUpgradedGift().title).append(" #");
                    slug = AndroidUtils.formatNumber(sheet.getUpgradedGift().num, ',', builder);
                }
                TopToast toast = sheet.getToaster().showIcon(R.raw.gift_upgrade, LocaleController.getString(2131749848, null), AndroidUtilities.formatStarsText(LocaleController.getStringWithCount(null, null, 2131749849, slug)));
                // The toast stays up for 5000 ms and is marked persistent.
                toast.duration = 5000;
                toast.persistent = true;
                toast.show();

                // The loading view is optional, so its loading state is set only when one exists.
                LoadingView loadingView = sheet.loadingView;
                if (loadingView != null) {
                    loadingView.setLoading(true);
                }
                break;
            } default:
                // Scroll to the last item
                sheet.listView.scrollToItem(((StarGiftSheet) sheet.holder.sheet).items.length - 1);
                break;
        }
    }
}
