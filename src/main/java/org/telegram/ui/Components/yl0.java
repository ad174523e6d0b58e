/*
 * A slider row: a SeekBar with a value label at its end. a(item) reads the range from item.G,
 * whose a and b are the lowest and highest values, sets the bar's progress as the offset from the
 * lowest, and takes item.C as the change listener. Every progress change rewrites the label, but
 * only changes the user makes reach the listener. x is set while a drag is under way, from its
 * start to its end.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.d10;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.r7_2;

/** A slider row's view; x is true while the user drags it. */
public class yl0 extends FrameLayout {
    public boolean x;
    /** The slider's own accessibility delegate, put back when it is enabled again. */
    public final View.AccessibilityDelegate seekBarAccessibilityDelegate = new View.AccessibilityDelegate();
    public final SeekBar seekBar;
    /** The chosen value's label, at the end. */
    public final TextView valueText;
    private r7_2 options;
    private d10 onChange;

    public yl0(Context context) {
        super(context);
        // The row itself takes the delegate that getSeekBarAccessibilityDelegate hands out.
        setAccessibilityDelegate(seekBarAccessibilityDelegate);
        int pad = AndroidUtilities.dp(21);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtilities.dp(48), Gravity.CENTER_VERTICAL));
        ((LayoutParams) seekBar.getLayoutParams()).setMargins(pad / 2, 0, AndroidUtilities.dp(64), 0);
        valueText = new TextView(context);
        valueText.setTextSize(1, 15);
        valueText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
        valueText.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        valueText.setPadding(0, 0, pad, 0);
        addView(valueText, new LayoutParams(AndroidUtilities.dp(64), LayoutParams.MATCH_PARENT, Gravity.END));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // options is null while a() resets the bar, so the progress changes caused by
                // setMax and setProgress show no value read with the old range.
                if (options == null) {
                    return;
                }
                // Progress is an offset from the lowest value: with a = 10 and progress 5 the
                // value shown is 15.
                showValue(options.a + progress);
                if (fromUser && onChange != null) {
                    onChange.a(options.a + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                x = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                x = false;
            }
        });
    }

    public View.AccessibilityDelegate getSeekBarAccessibilityDelegate() {
        return seekBarAccessibilityDelegate;
    }

    /** Shows the row: its range and labels (G), its value (z); a change the user makes goes to its listener (C). */
    public void a(d31 item) {
        // Clearing first mutes the listener until the new range is in place.
        options = null;
        r7_2 range = (r7_2) item.G;
        // Range a = 10, b = 30 gives a 0..20 bar; a value z of 15 sets progress 5.
        seekBar.setMax(range.b - range.a);
        seekBar.setProgress(item.z - range.a);
        options = range;
        // A listener of any other type is dropped, so user changes then go nowhere.
        onChange = item.C instanceof d10 ? (d10) item.C : null;
        showValue(item.z);
    }

    private void showValue(int value) {
        // With a formatter in e, its function turns the value into the label; otherwise the number
        // is shown as it is.
        valueText.setText(options.e != null ? String.valueOf(options.e.a.apply(value)) : String.valueOf(value));
    }
}
