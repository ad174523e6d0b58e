package org.telegram.ui.Wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;
import widgets.AddressEditText;

/**
 * The send flow's first step: the recipient's address, typed or pasted. A text that names an
 * address is offered as the recipient row; tapping it, or Continue, opens the amount screen.
 */
public class WalletFragment extends BaseFragment {
    public AddressEditText addressField;
    public TextView pasteButton;
    public TextView recipientRow;
    /** Continue; loading while a recipient is looked up. */
    public app.tasks3.ActionButton actionButton;
    /** The same button, as the NFT send names it. */
    public app.tasks3.ActionButton sendButton;
    /** The wallet (its address) this screen was opened for; a send stops if the account's wallet changed. */
    public String wallet;
    /** The NFT to send, when this screen picks its new owner; null for a plain transfer. */
    public org.telegram.tgnet.tl.TL_wallet.nftItem nft;
    /** True while a send runs. */
    public boolean sending;
    /** Calls off the send in flight (a ValueProvider kind 1), or null. */
    public Runnable pendingTask;
    /** The address that the typed text names, offered in the recipient row; null while there is none. */
    public String pendingCloseAction;
    /** True while the clipboard holds text to paste. */
    public boolean pasteAvailable;
    private ClipboardListener clipboardListener;

    /**
     * The address text names: a raw "workchain:hex" address, or a 48-character user-friendly one
     * whose CRC16 checks out. Null for anything else.
     */
    public static String resolve(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        if (s.matches("-?\\d+:[0-9a-fA-F]{64}")) {
            return s.toLowerCase();
        }
        if (s.length() == 48) {
            try {
                byte[] data = Base64.decode(s.replace('-', '+').replace('_', '/'), Base64.NO_WRAP);
                if (data.length == 36 && crc16(data, 34) == (((data[34] & 0xff) << 8) | (data[35] & 0xff))) {
                    return s;
                }
            } catch (IllegalArgumentException ignore) {
                // not base64
            }
        }
        return null;
    }

    /** CRC16-XMODEM (polynomial 0x1021, initial 0), as user-friendly addresses carry it. */
    private static int crc16(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xffff;
    }

    @Override
    public View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtilities.dp(16);
        layout.setPadding(pad, pad, pad, pad);
        addressField = new AddressEditText(context);
        addressField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pendingCloseAction = resolve(s.toString());
                recipientRow.setText(pendingCloseAction);
                recipientRow.setVisibility(pendingCloseAction != null ? View.VISIBLE : View.GONE);
            }
        });
        layout.addView(addressField);
        pasteButton = new TextView(context);
        pasteButton.setText(LocaleController.getString(R.string.WalletPaste));
        pasteButton.setOnClickListener(new ActionClickListener2(this, 2));
        layout.addView(pasteButton);
        recipientRow = new TextView(context);
        recipientRow.setVisibility(View.GONE);
        recipientRow.setOnClickListener(new ActionClickListener2(this, 0));
        layout.addView(recipientRow);
        actionButton = new app.tasks3.ActionButton(context, getResourceProvider(), true);
        actionButton.setText(LocaleController.getString(R.string.WalletContinue));
        actionButton.setOnClickListener(new ActionClickListener2(this, 3));
        layout.addView(actionButton);
        sendButton = actionButton;
        wallet = EngineHost.getInstance(currentAccount).getWallet();
        fragmentView = layout;
        checkClipboard(false);
        return layout;
    }

    @Override
    public void onResume() {
        ClipboardManager clipboard = clipboard();
        if (clipboard != null && clipboardListener == null) {
            clipboardListener = new ClipboardListener(this);
            clipboard.addPrimaryClipChangedListener(clipboardListener);
        }
        checkClipboard(false);
    }

    @Override
    public void onPause() {
        ClipboardManager clipboard = clipboard();
        if (clipboard != null && clipboardListener != null) {
            clipboard.removePrimaryClipChangedListener(clipboardListener);
            clipboardListener = null;
        }
    }

    private ClipboardManager clipboard() {
        Context context = getContext();
        return context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Offers the paste button only while the clipboard holds text. */
    public void checkClipboard(boolean changed) {
        ClipboardManager clipboard = clipboard();
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        pasteAvailable = clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null && clip.getItemAt(0).getText().length() > 0;
        updatePasteButton(changed);
    }

    public void updatePasteButton(boolean animated) {
        if (pasteButton != null) {
            pasteButton.setVisibility(pasteAvailable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Continue: the typed address; for "@username" the user of that username, looked up on the
     * server (UserResultCallback kind 1); else a shake.
     */
    public void proceed() {
        String text = addressField.getText().toString().trim();
        String address = resolve(text);
        if (address == null && text.length() > 1 && text.charAt(0) == '@') {
            searchUser(text.substring(1));
            return;
        }
        if (address == null) {
            AndroidUtilities.shakeView(addressField);
            return;
        }
        AndroidUtilities.hideKeyboard(addressField);
        openRecipient(address, null);
    }

    /**
     * Opens the amount screen for the address. A user picked as the recipient is refused here: the
     * step that finds a user's wallet address and sends to it is not in the build.
     */
    public void openRecipient(String address, TLRPC.User user) {
        if (user != null) {
            BulletinFactory.of(this).showError(LocaleController.getString(R.string.WalletNoRecipientAddress), false);
            return;
        }
        presentFragment(new SendAmountFragment(address));
    }

    /** Finds the user whose username is exactly the one given; hands it, or null, to UserResultCallback. */
    public void searchUser(String username) {
        TLRPC.TL_contacts_search req = new TLRPC.TL_contacts_search();
        req.q = username;
        req.limit = 20;
        UserResultCallback callback = new UserResultCallback(this, 1);
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            TLRPC.User found = null;
            if (response instanceof TLRPC.TL_contacts_found) {
                for (TLRPC.User user : ((TLRPC.TL_contacts_found) response).users) {
                    if (user.username != null && user.username.equalsIgnoreCase(username)) {
                        MessagesController.getInstance(currentAccount).putUser(user, false);
                        found = user;
                        break;
                    }
                }
            }
            callback.onResult(found);
        }));
    }

    /** An address handed in from outside the field: it is put into the field, which offers it. */
    public static void onAddressResult(WalletFragment fragment, String address) {
        if (fragment.isFinished || fragment.addressField == null || address == null) {
            return;
        }
        fragment.addressField.setText(address);
        fragment.addressField.setSelection(address.length());
    }
}
