/*
 * Ties a PasteableInputView's focus changes to its search and validation state, and refreshes its
 * views after either change.
 */
package org.telegram.ui.Wallet;

import android.view.View;

/**
   * Focus listener: searches for the entered text on focus and flags an invalid
   * value on blur via {@link PasteableInputView#setError}.
   */
  public final class AddressFocusListener implements View.OnFocusChangeListener {
    public final PasteableInputView inputField;

    public AddressFocusListener(PasteableInputView inputView) {
      this.inputField = inputView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      PasteableInputView inputField = this.inputField;
      if (hasFocus) {
        inputField.setError(false);
        inputField.onFocused();
        // The text is trimmed and lowercased, so "  Foo " searches for "foo"; text that is only
        // whitespace counts as empty and clears the results instead.
        String query = inputField.editText.getText().toString().trim().toLowerCase();
        if (query.isEmpty()) {
          inputField.clearResults();
        } else {
          inputField.search(query);
        }
      } else {
        inputField.clearResults();
        // No error is set while a load is still running, so a value that is still being resolved
        // is not flagged on blur.
        if (!inputField.loading && !inputField.isValid()) {
          inputField.setError(true);
        }
      }
      // Runs on both branches so the views show the error and result changes made above.
      inputField.updateViews();
    }
  }
