package org.telegram.ui.Wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.zenlygram.android.R;

/**
 * The send flow's first step: the recipient's address, typed or pasted. A valid one opens the
 * amount screen for it.
 */
public class WalletFragment extends BaseFragment {
    public PasteableInputView addressField;
    /** The address the clipboard holds, or null; offered by the paste button. */
    public String clipboardAddress;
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
        addressField = new PasteableInputView(context);
        addressField.onPaste = addressField::updateViews;
        layout.addView(addressField);
        TextView continueView = new TextView(context);
        continueView.setText(LocaleController.getString(R.string.WalletContinue));
        continueView.setOnClickListener(v -> {
            String address = addressField.getAddress();
            if (address == null) {
                addressField.setError(true);
                AndroidUtilities.shakeView(addressField);
                return;
            }
            presentFragment(new SendAmountFragment(address));
        });
        layout.addView(continueView);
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

    /** Offers the paste button only while the clipboard holds an address. */
    public void checkClipboard(boolean changed) {
        ClipboardManager clipboard = clipboard();
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        clipboardAddress = text == null ? null : resolve(text.toString());
        if (addressField != null) {
            addressField.pasteButton.setEnabled(clipboardAddress != null);
        }
    }
}
