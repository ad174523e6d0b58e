/*
 * Selectable view over a text layout at a fixed position; text and coordinates come straight from
 * the stored values, and kind changes only the reported row.
 */
package app.cyrimex;

import android.text.Layout;

import org.telegram.ui.Cells.SelectableView;

public final class LayoutCell implements SelectableView {

	public final Layout layout;
	public final int posX;
	public final int posY;

	public final int kind;

	public LayoutCell(Layout layout, int x, int y, int kind) {
		this.kind = kind;
		this.layout = layout;
		this.posX = x;
		this.posY = y;
	}

	@Override
	public final Layout getLayout() {
		switch (kind) {
			case 0: return layout;
			case 1: return layout;
			default: return layout;
		}
	}

	@Override
	public final int getRow() {
		// Kinds 0 and 1 report row 0; any other kind, such as 2, reports row 1.
		switch (kind) {
			case 0: return 0;
			case 1: return 0;
			default: return 1;
		}
	}

	@Override
	public final CharSequence getText() {
		switch (kind) {
			// Text is read from the layout on each call, so it follows the layout's current
			// content.
			case 0: return layout.getText();
			case 1: return layout.getText();
			default: return layout.getText();
		}
	}

	@Override
	public final int getX() {
		switch (kind) {
			case 0: return posX;
			case 1: return posX;
			default: return posX;
		}
	}

	@Override
	public final int getY() {
		switch (kind) {
			case 0: return posY;
			case 1: return posY;
			default: return posY;
		}
	}
}
