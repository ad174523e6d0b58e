package org.telegram.ui.Components;

import android.view.View;

import app.dispatch3.MultiTypeAdapter;

/** A tap on a header's action in a message choice list; kind 9: the second section's action runs. */
public class OptionClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final int kind;

    public OptionClickListener(MultiTypeAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ChoiceModel model = (ChoiceModel) adapter.data;
        if (model.otherAction != null) {
            model.otherAction.run();
        }
    }
}
