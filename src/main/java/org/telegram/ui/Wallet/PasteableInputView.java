package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.zenlygram.android.R;

/**
 * The recipient field: paste and clear buttons beside it, and, while it has focus, a popup with
 * the recipient that the typed text names. An invalid value is marked when the field loses focus.
 */
public class PasteableInputView extends LinearLayout {
    public final EditText editText;
    public final TextView pasteButton;
    public final TextView clearButton;
    public PopupWindow popupWindow;
    public TextView resultView;
    public boolean loading;
    public boolean error;
    public Runnable onPaste;

    public PasteableInputView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setOnFocusChangeListener(new AddressFocusListener(this));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        pasteButton = new TextView(context);
        pasteButton.setText(LocaleController.getString(R.string.WalletPaste));
        pasteButton.setOnClickListener(new PasteOrClearListener(this, 0));
        addView(pasteButton);
        clearButton = new TextView(context);
        clearButton.setText("\u00d7");
        clearButton.setOnClickListener(new PasteOrClearListener(this, 1));
        addView(clearButton);
        updateViews();
    }

    /** The recipient address the text names, or null. */
    public String getAddress() {
        return WalletFragment.resolve(editText.getText().toString());
    }

    public boolean isValid() {
        return getAddress() != null;
    }

    public void setError(boolean error) {
        this.error = error;
        editText.setTextColor(error ? Color.RED : Color.BLACK);
    }

    public void onFocused() {
        AndroidUtilities.showKeyboard(editText);
    }

    /** Shows the recipient that the query names; an unknown one shows nothing. */
    public void search(String query) {
        String address = WalletFragment.resolve(query);
        if (address == null) {
            clearResults();
            return;
        }
        if (popupWindow == null) {
            resultView = new TextView(getContext());
            resultView.setBackgroundColor(Color.WHITE);
            resultView.setOnClickListener(v -> {
                editText.setText(resultView.getText());
                clearResults();
            });
            popupWindow = new PopupWindow(resultView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        resultView.setText(address);
        if (!popupWindow.isShowing() && isAttachedToWindow()) {
            popupWindow.showAsDropDown(this);
        }
    }

    /** Keeps the showing popup under the field after the layout moved it. */
    public void updatePopupPosition() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.update(this, 0, 0, -1, -1);
        }
    }

    public void clearResults() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /** Paste while the field is empty, clear once it has text. */
    public void updateViews() {
        boolean empty = editText.getText().length() == 0;
        pasteButton.setVisibility(empty ? View.VISIBLE : View.GONE);
        clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
