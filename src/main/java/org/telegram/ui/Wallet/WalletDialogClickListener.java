/*
 * Handles four click actions chosen by kind. Each branch casts the untyped first, second and third
 * slots to what it needs and uses the shared resources provider to theme the dialogs. Kind 0 asks
 * for confirmation before handing a runnable and a bottom sheet on. Kind 1 and the default kind
 * put an ActionButton into loading and start an asynchronous task with a result callback. Kind 2
 * builds and shows a dialog that presents a wallet address and its owner. Both constructors fill
 * the same fields and differ only in their declared argument types.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Cells.CellBackground;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.AvatarImageView;
import app.ui.callbacks.LinkTextView;
import org.telegram.ui.PendingAction;
import layout.LayoutHelper;
import widgets.PressEffect;
import app.tasks3.ActionButton;

public final class WalletDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Themes the dialogs and text colors built here. Kind 2 also reads card.resourcesProvider, but
     * only for the colors of the address background.
     */
    public final ThemeResourceProvider resources;

    public WalletDialogClickListener(ActionButton card, BooleanCallback callback, BottomSheet alert, ThemeResourceProvider resources, int i) {
        this.kind = i;
        first = card;
        second = callback;
        third = alert;
        this.resources = resources;
    }

    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Context context = (Context) first;
                Runnable runnable = (Runnable) second;
                BottomSheet alertDialog2 = (BottomSheet) third;
                // The positive button passes the runnable and the sheet to DialogButtonListener
                // kind 1. The negative button is given no listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(0, context, resources);
                String title = LocaleController.getString(2131743139, null);
                AlertDialog2 dialog = builder.dialog;
                dialog.title = title;
                dialog.message = LocaleController.getString(2131743140, null);
                builder.setNegativeButton(LocaleController.getString(2131752589, null), null);
                builder.setPositiveButton(LocaleController.getString(2131751599, null), new DialogButtonListener(1, runnable, alertDialog2));
                builder.highlightButton(-1);
                builder.show();
                return;
            }
            case 1: {
                ActionButton button4 = (ActionButton) first;
                BooleanCallback filterResponse = (BooleanCallback) second;
                BottomSheet toastBar = (BottomSheet) third;
                // The button enters its loading state before the callback runs. ResultCallback3 is
                // given the button, the sheet and the theme.
                button4.setLoading(true);
                filterResponse.execute(new ResultCallback3(button4, toastBar, resources, 1));
                return;
            }
            case 2: {
                WalletAddressView card = (WalletAddressView) first;
                Runnable runnable = (Runnable) second;
                Runnable runnable1 = (Runnable) third;
                ThemeResourceProvider theme = card.resourcesProvider;
                // Nothing is shown unless the card has both a non-empty address and a user.
                if (!TextUtils.isEmpty(card.address)) {
                    if (card.user != null) {
                        // The dialog is held in a one-element array because it exists only once
                        // builder2.show() returns, while the link span and the address click
                        // listener are created before that and need to reach it.
                        AlertDialog2[] dialog = new AlertDialog2[1];
                        LinearLayout holder = new LinearLayout(card.getContext());
                        holder.setOrientation(1);
                        holder.setPadding(AndroidUtilities.dp(18.0f), 0, AndroidUtilities.dp(18.0f), 0);
                        TLRPC.User user = card.user;
                        if (user != null) {
                            String userName = UserObject.getDisplayName(user);
                            Object[] args2 = {userName};
                            // Header row: a 30dp round avatar beside the user's display name, set
                            // in bold 20sp text inside a localized string.
                            LinearLayout userLayout = new LinearLayout(card.getContext());
                            userLayout.setOrientation(0);
                            userLayout.setPadding(AndroidUtilities.dp(4.0f), 0, AndroidUtilities.dp(4.0f), 0);
                            AvatarImageView avatar = new AvatarImageView(card.getContext());
                            avatar.setRoundRadius(AndroidUtilities.dp(15.0f));
                            AvatarDrawable drawable2 = new AvatarDrawable((ThemeResourceProvider) null);
                            drawable2.setInfo(card.user);
                            avatar.setForUser(card.user, drawable2);
                            userLayout.addView(avatar, LayoutHelper.createLinear(30, 30, 16));
                            TextView label2 = new TextView(card.getContext());
                            ThemeHelper.bindTextColor(label2, Theme.dialogTextColor, resources);
                            label2.setTextSize(1, 20.0f);
                            String labelText = LocaleController.formatString(null, null, 2131742965, args2);
                            label2.setText(labelText);
                            label2.setTypeface(AndroidUtilities.bold());
                            label2.setPadding(AndroidUtilities.dp(4.0f), 0, AndroidUtilities.dp(4.0f), 0);
                            userLayout.addView(label2, LayoutHelper.createLinearWithMargins(-1, -2, 16, 9, 0, 0, 0));
                            holder.addView(userLayout, LayoutHelper.createLinear(-1, -2, 55));
                            // Below the header, a localized line is built from the username. Its
                            // link tag becomes a clickable span that runs DialogLinkAction kind 1
                            // with the dialog array and the first runnable.
                            LinkTextView infoText = new LinkTextView(card.getContext(), null);
                            ThemeHelper.bindTextColor(infoText, Theme.dialogTextColor, resources);
                            ThemeHelper.bindLinkColor(infoText, Theme.dialogLinkColor, resources);
                            infoText.setTextSize(1, 16.0f);
                            infoText.setPadding(AndroidUtilities.dp(4.0f), 0, AndroidUtilities.dp(4.0f), 0);
                            String planName = UserObject.getUsername(card.user);
                            String infoTextStr2 = LocaleController.formatString(null, null, 2131743200, planName);
                            CharSequence infoCS = AndroidUtilities.replaceLinkTag(infoTextStr2, new DialogLinkAction(1, dialog, runnable));
                            infoText.setText(infoCS);
                            holder.addView(infoText, LayoutHelper.createLinearWithMargins(-1, -2, 55, 0, 14, 0, 0));
                        }
                        FrameLayout planLayout = new FrameLayout(card.getContext());
                        planLayout.setPadding(AndroidUtilities.dp(4.0f), 0, AndroidUtilities.dp(4.0f), 0);
                        TextView verifyLabel = new TextView(card.getContext());
                        verifyLabel.setTextSize(1, 14.0f);
                        ThemeHelper.bindTextColor(verifyLabel, Theme.dialogTextColor, resources);
                        // The address is formatted by AddressFormatter and shown centered in a
                        // monospace font. It sits on a rounded card background whose pressed color
                        // blends the card and overlay colors.
                        CharSequence verifyText = AddressFormatter.format(card.address);
                        verifyLabel.setText(verifyText);
                        verifyLabel.setPadding(AndroidUtilities.dp(10.0f), AndroidUtilities.dp(12.0f), AndroidUtilities.dp(10.0f), AndroidUtilities.dp(12.0f));
                        verifyLabel.setTypeface(AndroidUtilities.getTypeface("fonts/rmono.ttf"));
                        int verifyBg = Theme.getColor(Theme.cardBackgroundColor, theme);
                        int verifyRipple = Theme.blendColors(Theme.getColor(Theme.cardBackgroundColor, theme), Theme.getColor(Theme.overlayColor, theme));
                        CellBackground verifyDrawable = Theme.createRoundedSelector(verifyBg, verifyRipple, 10, 10);
                        ThemeDescription colorDescription = ThemeHelper.describeColor(Theme.cardBackgroundColor);
                        int i11 = Theme.overlayColor;
                        ThemeDescription blendDescription = ThemeHelper.describeBlend(Theme.cardBackgroundColor, i11);
                        verifyLabel.setBackground(verifyDrawable);
                        // The same background is also passed to ThemeHelper.bindBackground, along
                        // with descriptions of the card color and of its blend with the overlay
                        // color.
                        ThemeHelper.bindBackground(verifyLabel, verifyDrawable, colorDescription, blendDescription, resources);
                        verifyLabel.setGravity(17);
                        planLayout.addView(verifyLabel, LayoutHelper.createFrame(-1, -2.0f, 7, 0.0f, 0.0f, 0.0f, 0.0f));
                        holder.addView(planLayout, LayoutHelper.createLinearWithMargins(-1, -2, 55, 0, 14, 0, 0));
                        PressEffect.apply(verifyLabel, 0.02f, 1.2f);
                        // Tapping the address runs the default branch of WalletClickListener. That
                        // branch dismisses the dialog held in the array, copies the address and
                        // then runs the second runnable.
                        verifyLabel.setOnClickListener(new WalletClickListener(card, dialog, runnable1, 3));
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(0, card.getContext(), resources);
                        builder2.setView(holder);
                        builder2.setPositiveButton(LocaleController.getString(2131747830, null), null);
                        // Filling the array slot here is what lets the address click handler
                        // dismiss this dialog later.
                        dialog[0] = builder2.show();
                        return;
                    }
                }
                return;
            }
            default: {
                ActionButton actionButton4 = (ActionButton) first;
                PendingAction task3 = (PendingAction) second;
                WalletSheet2 caller = (WalletSheet2) third;
                // Clicks are ignored while the button is already loading, so a pending task is not
                // started a second time.
                if (!actionButton4.loading) {
                    actionButton4.setLoading(true);
                    // WalletCallbackDispatcher kind 9 receives the button, the WalletSheet2 and
                    // the theme.
                    task3.execute(new WalletCallbackDispatcher(actionButton4, caller, resources, 9));
                    return;
                }
                return;
            }
        }
    }

    /**
     * Generic constructor: the runnable always goes into the second slot, and first and third hold
     * whatever the chosen kind casts them to.
     */
    public WalletDialogClickListener(Object first, ThemeResourceProvider resources, Runnable runnable, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.resources = resources;
        second = runnable;
        this.third = third;
    }
}
