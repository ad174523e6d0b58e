/*
 * Serves four unrelated click actions from one listener. The kind picks the branch, and each
 * branch casts the three untyped slots to the types it needs, so callers must pass objects that
 * match the kind. Kind 0 copies text from JSON metadata, kind 1 picks what a card dialog does
 * after closing, kind 2 saves a currency choice, and any other value copies a wallet address from
 * an open dialog.
 */
package org.telegram.ui.Wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppContext;
import org.telegram.messenger.FileLog;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.ViewLayoutUtils;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.PollOption;
import org.telegram.ui.UiActionRunnable;

public final class WalletClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public WalletClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                JSONObject metadata = (JSONObject) first;
                WalletSheet sheet = (WalletSheet) second;
                ThemeResourceProvider sheetTheme = (ThemeResourceProvider) third;
                String counterparty = metadata.optString("text");
                // The confirmation bulletin appears only when the clipboard copy reports success.
                // It is attached to the sheet's container with the sheet's theme.
                if (AndroidUtilities.addToClipboard(counterparty)) {
                    FrameLayout remaining = sheet.containerView;
                    ViewLayoutUtils.sendLocalizedText(null, 2131743010, new BulletinFactory(remaining, sheetTheme));
                    return;
                }
                return;
            }
            case 1: {
                WalletCardDialog dialog = (WalletCardDialog) first;
                BaseFragment main = (BaseFragment) second;
                TL_wallet.card tlBottomButton = (TL_wallet.card) third;
                // Clicks are ignored while the dialog is closing. The flags are checked in the
                // order own card, other card, premium. A premium card with an empty address, or a
                // dialog with none of the flags set, returns early and leaves the dialog open.
                if (!dialog.isClosing) {
                    if (dialog.isOwnCard) {
                        dialog.onClosedAction = new WalletActionRunnable(1, main);
                    } else if (dialog.isOtherCard) {
                        dialog.onClosedAction = new WalletActionRunnable(0, main);
                    } else if (!dialog.isPremium) {
                        return;
                    } else {
                        if (!TextUtils.isEmpty(tlBottomButton.address)) {
                            dialog.onClosedAction = new UiActionRunnable(15, main, tlBottomButton);
                        } else {
                            return;
                        }
                    }
                    // The dialog is dismissed only after onClosedAction has been assigned, so the
                    // chosen action is in place before closing starts.
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 2: {
                EngineHost manager = (EngineHost) first;
                TL_wallet.currencyRate currency = (TL_wallet.currencyRate) second;
                PollOption pollCell = (PollOption) third;
                CurrencySettings store = manager.currencySettings;
                // Reselecting the current currency skips the save and the listener, but the cell
                // is still closed.
                if (!TextUtils.equals(store.selectedCurrency, currency.currency)) {
                    String currencyCode = currency.currency;
                    CurrencySettings prefsStore = store;
                    prefsStore.selectedCurrency = currencyCode;
                    // Persists getCurrency() under "currency" in the "gram_wallet" preferences. A
                    // failure here is only logged, and the in-memory choice and the listener call
                    // still go ahead.
                    try {
                        AppContext.applicationContext.getSharedPreferences("gram_wallet", 0).edit().putString("currency", store.getCurrency()).apply();
                    } catch (Exception error) {
                        FileLog.e("[gram-wallet] failed to save currency prefs", error);
                    }
                    store.listener.onCurrencyChanged();
                }
                pollCell.close();
                return;
            }
            default: {
                WalletAddressView card = (WalletAddressView) first;
                // The dialog is reached through a one-slot array because WalletDialogClickListener
                // fills the slot only after building this listener, when it shows the address
                // dialog.
                AlertDialog2[] abc = (AlertDialog2[]) second;
                Runnable runnable = (Runnable) third;
                card.getClass();
                abc[0].dismiss();
                AndroidUtilities.addToClipboard(card.address);
                runnable.run();
                return;
            }
        }
    }
}
