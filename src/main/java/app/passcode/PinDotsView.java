/*
 * Draws the four-position PIN indicator. The first filledCount circles are solid, and the rest are
 * outlined in the same theme color at alpha 110. Each count change updates the accessibility
 * description to announce the filled count out of 4.
 */
package app.passcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.zenlygram.android.R;
import org.telegram.ui.ActionBar.Theme;

public final class PinDotsView extends View {
	public final Paint fillPaint = new Paint(1);
	public final Paint strokePaint = new Paint(1);
	/**
	 * Starts at -1 so that the first setFilledCount, even with 0, passes the change check and sets
	 * the description.
	 */
	public int filledCount = -1;

	public PinDotsView(Context context) {
		super(context);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(AndroidUtilities.dp(1.5f));
		setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		setFocusable(true);
	}

	/** Sets how many dots are filled. Idempotent. */
	public final void setFilledCount(int count) {
		if (filledCount != count) {
			filledCount = count;
			setContentDescription(LocaleController.formatString(null, null, R.string.ZgGateEnterPinDots, count, 4));
			invalidate();
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Fixed size: circles centred at 7, 43, 79 and 115 dp with a 7 dp radius end exactly at
		// 122 dp.
		setMeasuredDimension(AndroidUtilities.dp(122.0f), AndroidUtilities.dp(40.0f));
	}

	@Override
	public final void onDraw(Canvas canvas) {
		int key = Theme.key_passcodeDot;
		int fill = Theme.getColor(null, key, false);
		fillPaint.setColor(fill);
		strokePaint.setColor(ColorUtils.setAlphaComponent(fill, 110));
		float radius = AndroidUtilities.dp(7.0f);
		float cy = getHeight() / 2.0f;
		for (int i = 0; i < 4; i++) {
			float cx = AndroidUtilities.dp(7.0f + (i * 36));
			if (i < filledCount) {
				canvas.drawCircle(cx, cy, radius, fillPaint);
			} else {
				// Shrinking the radius by half the 1.5 dp stroke keeps the outline inside the same
				// 7 dp circle as a filled dot.
				canvas.drawCircle(cx, cy, radius - AndroidUtilities.dp(0.75f), strokePaint);
			}
		}
	}

}
