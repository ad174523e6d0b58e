/*
 * Implements Transformer as a set of small one-argument functions, selected by the type passed to
 * the constructor. They cover URL checks, percent and unit formatting, message content checks,
 * list row filtering, wallet request building and amount handling. Every case casts input to the
 * type it expects, so a mismatched input throws ClassCastException, and a null input to an Integer
 * case throws when unboxed.
 */
package app.drawing;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;
import java.util.Objects;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.Transformer;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Cells.DividerCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextInfoCell;
import org.telegram.ui.Components.Easing;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.ListSpacerView;
import org.telegram.ui.Wallet.SendAmountFragment;
import org.telegram.ui.Wallet.WalletFragment;
import browser.BrowserLauncher;

public final class ValueMapper implements Transformer {
    public final int type;

    public ValueMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object input) {
        switch (type) {
            case 0 -> {
                String url = (String) input;
                boolean result = false;
                // A URL passes if it uses the tg: scheme or BrowserLauncher accepts its parsed
                // Uri. Empty or null strings return false without parsing.
                if (!TextUtils.isEmpty(url) && (url.startsWith("tg:") || BrowserLauncher.canHandle(Uri.parse(url), false, null))) {
                    result = true;
                }
                return result;
            }
            case 1 -> {
                String url = (String) input;
                Easing easing = HostFragment.defaultEasing;
                // Gives the same answer as type 0, computed in a single expression.
                boolean result = !TextUtils.isEmpty(url) && (url.startsWith("tg:") || BrowserLauncher.canHandle(Uri.parse(url), false, null));
                return result;
            }
            case 2 -> {
                // Input is in tenths of a percent, so 125 becomes "12.5%". Locale.US keeps the
                // decimal separator a dot in every locale.
                return String.format(Locale.US, "%.1f%%", new Object[]{(Integer) input / 10.0f});
            }
            case 3 -> {
                MessageObject messageObject = (MessageObject) input;
                // A null message yields false instead of throwing.
                return messageObject != null && messageObject.findPrimaryContent() != null;
            }
            case 4 -> {
                MessageObject messageObject = (MessageObject) input;
                return messageObject != null && messageObject.findSecondaryContent() != null;
            }
            case 5 -> {
                // Types 5 and 6 pass the count and a unit key to LocaleController.formatUnit.
                return LocaleController.formatUnit((Integer) input, "Hours");
            }
            case 6 -> {
                return LocaleController.formatUnit((Integer) input, "Minutes");
            }
            case 7 -> {
                View view = (View) input;
                // Returns true only for views that are none of these five cell types and whose tag
                // is not the Integer -0x8100; a null tag passes. A null view throws at getTag.
                return (!(view instanceof ShadowSectionCell) && !(view instanceof TextInfoCell) && !(view instanceof ListSpacerView) && !(view instanceof HeaderCell) && !(view instanceof DividerCell) && !Objects.equals(view.getTag(), -0x8100)) ? true : false;
            }
            case 8 -> {
                return ListAdapter.formatValue((Integer) input);
            }
            case 9 -> {
                // Types 9 to 11 each wrap the SRP password check into a wallet request: exporting
                // the secret phrase, replacing the wallet with a fresh inputWalletNew, or
                // disabling backup. The password object is stored as given.
                TLRPC.InputCheckPasswordSRP inputCheckPasswordSRP = (TLRPC.InputCheckPasswordSRP) input;
                TL_wallet.exportSecretPhrase request = new TL_wallet.exportSecretPhrase();
                request.password = inputCheckPasswordSRP;
                return request;
            }
            case 10 -> {
                TLRPC.InputCheckPasswordSRP inputCheckPasswordSRP = (TLRPC.InputCheckPasswordSRP) input;
                TL_wallet.replaceWallet request = new TL_wallet.replaceWallet();
                request.wallet = new TL_wallet.inputWalletNew();
                request.password = inputCheckPasswordSRP;
                return request;
            }
            case 11 -> {
                TLRPC.InputCheckPasswordSRP inputCheckPasswordSRP = (TLRPC.InputCheckPasswordSRP) input;
                TL_wallet.disableBackup request = new TL_wallet.disableBackup();
                request.password = inputCheckPasswordSRP;
                return request;
            }
            case 12 -> {
                // Parses the typed amount and shifts the decimal point 9 places right to get whole
                // minor units; "1.5" becomes 1500000000 before formatting. longValue drops any
                // digits past the ninth decimal place.
                return SendAmountFragment.formatAmount(SendAmountFragment.parseAmount((String) input).movePointRight(9).longValue());
            }
            case 13 -> {
                // Returns true whenever WalletFragment.resolve finds a non-null result for the
                // text.
                return WalletFragment.resolve((String) input) != null;
            }
            case 14 -> {
                // Type 14 and every unlisted type, negatives included, append a percent sign to
                // the integer, so 40 becomes "40%".
                return (Integer) input + "%";
            }
            default -> {
                return (Integer) input + "%";
            }
        }
    }
}
