/*
 * Sizes itself to the height of a child view held by a TextProcessor. Kind 0 measures messageView
 * at the available width minus 24dp with unbounded height, then adds 36dp. Other kinds measure
 * contentView with the incoming width spec and take its height.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

public final class MeasuringView
extends View {
    public final TextProcessor host;
    public final int kind;

    public MeasuringView(TextProcessor textProcessor, Context context, int n) {
        super(context);
        this.kind = n;
        this.host = textProcessor;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (this.kind) {
            case 0: {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                TextProcessor textProcessor = this.host;
                int padding = AndroidUtilities.dp(24.0f);
                // Math.max keeps the child width at zero or more when the view is narrower than
                // 24dp; for example, 300px at density 2 gives 300 - 48 = 252.
                int childWidth = Math.max(0, width - padding);
                int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
                int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                textProcessor.messageView.measure(childWidthSpec, childHeightSpec);
                int measuredHeight = textProcessor.messageView.getMeasuredHeight();
                int extraHeight = AndroidUtilities.dp(36.0f);
                // The final height is the message height plus 36dp, so a 100px message at density
                // 2 gives 172px.
                this.setMeasuredDimension(width, measuredHeight + extraHeight);
                return;
            }
        }
        TextProcessor textProcessor = this.host;
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Unlike kind 0, the parent's width spec is passed through unchanged with no padding taken
        // off.
        textProcessor.contentView.measure(widthMeasureSpec, childHeightSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = textProcessor.contentView.getMeasuredHeight();
        this.setMeasuredDimension(width, measuredHeight);
    }
}
