/*
 * Adapter base that diffs an old and a new item list through ItemsDiffCallback and dispatches the
 * resulting updates to itself.
 */
package app.layout;

import java.util.ArrayList;

import org.telegram.ui.Components.AdapterBase;
import org.telegram.ui.Components.ItemsDiffCallback;

import s4.n_2;

public abstract class SelectableListView extends AdapterBase {
	public final ItemsDiffCallback drawState = new ItemsDiffCallback();
	
	public final void setData(ArrayList items, ArrayList incoming) {
		// A null new list is treated as an empty list.
		if (incoming == null) {
			incoming = new ArrayList<>();
		}
		drawState.oldItems = items;
		drawState.newItems = incoming;
		
		// Compute the difference and dispatch the updates to this adapter
		n_2.c(drawState, true).c(this);
	}
}
