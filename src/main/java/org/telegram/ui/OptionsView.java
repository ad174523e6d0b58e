/*
 * A seek bar that shows and sets the in-app browser's text zoom, where each step of progress adds
 * 10 percentage points to a base of 50.
 */
package org.telegram.ui;

import android.content.Context;
import android.widget.SeekBar;

/** The in-app browser's text size: 50 % to 200 % of the page's own, in steps of 10. */
public class OptionsView extends SeekBar {
    public final WebActivity webActivity;

    public OptionsView(WebActivity webActivity, Context context) {
        super(context);
        this.webActivity = webActivity;
        // Fifteen steps give positions 0 to 15, which map to 50 % through 200 %.
        setMax(15);
        setProgress((webActivity.textZoom - 50) / 10);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calls to setProgress from code are skipped, so only a user's drag writes the
                // zoom; for example, progress 7 sets 50 + 70 = 120.
                if (fromUser) {
                    webActivity.setTextZoom(50 + progress * 10);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
