package org.telegram.ui;

import android.view.View;

import org.telegram.ui.Components.RadioButton;

/** Kind 4: a font row of the in-app browser was tapped (its tag is the font's index): it is picked. */
public class ClickListener implements View.OnClickListener {
    public final WebActivity webActivity;
    public final int kind;

    public ClickListener(WebActivity webActivity, int kind) {
        this.webActivity = webActivity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        OptionRow[] rows = webActivity.fontRows;
        for (int i = 0; i < rows.length; ++i) {
            if (rows[i] != null && rows[i].radioButton instanceof RadioButton) {
                ((RadioButton) rows[i].radioButton).setChecked(i == index, true);
            }
        }
        webActivity.setFont(index);
    }
}
