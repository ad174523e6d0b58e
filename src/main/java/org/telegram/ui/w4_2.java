/*
 * A selectable option row for a ChipHost. The host supplies each row's text and selected state. A
 * tap reports the row to the host and then rebinds, so the row redraws with whatever selection the
 * host now holds.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

import chips.ChipHost;

/** One option row of a ChipHost limit editor; a(row) binds it to the host's row, a tap picks it. */
public class w4_2 extends FrameLayout {
    public final ChipHost host;
    public final TextView textView;
    public int row;

    public w4_2(ChipHost host, Context context) {
        super(context);
        this.host = host;
        textView = new TextView(context);
        textView.setTextSize(1, 16.0f);
        textView.setTextColor(-1);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setMinHeight(AndroidUtilities.dp(48.0f));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            host.onRowSelected(row);
            // Rebinding after onRowSelected makes the text, selected state and alpha follow the
            // host's updated choice; other rows are not refreshed here.
            a(row);
        });
    }

    public void a(int row) {
        this.row = row;
        textView.setText(host.rowText(row));
        setSelected(host.isRowSelected(row));
        // Unselected rows are dimmed to 0.6 alpha.
        setAlpha(host.isRowSelected(row) ? 1.0f : 0.6f);
    }
}
