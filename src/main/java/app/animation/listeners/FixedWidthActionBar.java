/*
 * Action bar whose onMeasure always passes the superclass an exact width, turning an AT_MOST width
 * constraint into a fixed 250dp.
 */
package app.animation.listeners;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

public final class FixedWidthActionBar extends org.telegram.ui.ActionBar.z0_2 {
	public FixedWidthActionBar(int i, Context context, ThemeResourceProvider resourcesProvider, boolean z, boolean z2) {
		super(i, context, resourcesProvider, z, z2);
	}

	@Override
	public final void onMeasure(int i, int i2) {
		int size = View.MeasureSpec.getSize(i);
		// An AT_MOST width spec is replaced by a fixed 250dp width.
		if (View.MeasureSpec.getMode(i) == Integer.MIN_VALUE) {
			size = AndroidUtilities.L(250.0f);
		}
		// 1073741824 is MeasureSpec.EXACTLY. An EXACTLY or UNSPECIFIED incoming spec keeps its own
		// size.
		super.onMeasure(View.MeasureSpec.makeMeasureSpec(size, 1073741824), i2);
	}
}
