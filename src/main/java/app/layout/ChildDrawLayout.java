/*
 * Glass-style list that lets children implementing Positioned paint extra content in the list's
 * coordinates, translated to each child's position. dispatchDraw paints that content before the
 * normal child pass, so it lies beneath the children. drawRegion repeats it after the superclass,
 * for intersecting children only. Positioned children are cast to ParentDrawnCell, so they must
 * also be of that type. invalidate collapses repeated requests until the next dispatchDraw clears
 * the flag.
 */
package app.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Cells.ParentDrawnCell;
import org.telegram.ui.Components.GlassListView;

/**
 * List whose {@link Positioned} children may draw into it before its own content.
 */
public abstract class ChildDrawLayout extends GlassListView {
	public boolean invalidatePending;

	public ChildDrawLayout(Context context, ThemeResourceProvider resourcesProvider) {
		super(context, resourcesProvider);
	}
	
	@Override
	public final void drawRegion(Canvas canvas, RectF rectF, long currentTime) {
		super.drawRegion(canvas, rectF, currentTime);
		final int rawChildCount = getChildCount();
		for (int i = 0; i < rawChildCount; ++i) {
			View view = getChildAt(i);
			if (view instanceof Positioned) {
				float x = view.getX();
				float y = view.getY();
				// Children outside the region are skipped; the test uses each child's current x, y
				// and size.
				if (rectF.intersects(x, y, x + view.getWidth(), y + view.getHeight())) {
					canvas.save();
					canvas.translate(x, y);
					
					ParentDrawnCell cell = (ParentDrawnCell)view;
					if (cell.drawsInParent) {
						cell.drawInParent(canvas, this);
					}
					canvas.restore();
				}
			}
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// Cleared at the start of each draw, so the next invalidate goes through again.
		invalidatePending = false;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof Positioned) {
				Positioned view = (Positioned)getChildAt(i);
				canvas.save();
				canvas.translate(view.getX(), view.getY());
				
				ParentDrawnCell cell = (ParentDrawnCell)view;
				if (cell.drawsInParent) {
					cell.drawInParent(canvas, this);
				}
				canvas.restore();				
			}
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public final void invalidate() {
		// Repeated invalidations before the next draw are dropped after the first.
		if (invalidatePending) {
			return;
		}
		super.invalidate();
		invalidatePending = true;
	}
}
