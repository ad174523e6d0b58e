package org.telegram.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.tasks2.ChipView;
import chips.ChipHost;

/** Hands the number typed into a ChipView's limit field to its ChipHost; a blank or bad number is 0. */
public class cj0 implements TextWatcher {
    public final ChipView view;

    public cj0(ChipView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int limit;
        try {
            limit = Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            limit = 0;
        }
        ((ChipHost) view.parent).onLimitChanged(limit);
    }
}
