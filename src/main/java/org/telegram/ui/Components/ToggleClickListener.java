package org.telegram.ui.Components;

import android.view.View;

import app.dispatch3.MultiTypeAdapter;

/** A tap on the header's switch of a message choice list: the switch turns over and the list shows it. */
public class ToggleClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;

    public ToggleClickListener(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ChoiceModel model = (ChoiceModel) adapter.data;
        model.toggled = !model.toggled;
        adapter.f();
    }
}
