package app.dispatch3;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import decor.ListViewDecorator;

import org.telegram.messenger.e0_2;
import org.telegram.messenger.qc_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.cj0;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.n51;

/**
 * Lists up to three sections, typed 0, 1 and 2, in that order. The item type picks both the header
 * and the section view.
 */
public final class FilterSectionAdapter extends n51 {

	/**
	 * Section items built by {@link #rebuildItems()}.
	 */
	public final ArrayList items = new ArrayList<>();
	/**
	 * Receives each bound view; when set, the list view of new sections is also set up.
	 */
	public cj0 editDecorator;
	/**
	 * Applied to the list view of each new section while {@link #editDecorator} is set.
	 */
	public ListViewDecorator listDecorator;
	/**
	 * Context for view creation.
	 */
	public final Context context;
	/**
	 * These four values, together with context and dialogId, are passed unchanged to every
	 * FilterSectionView.
	 */
	public final int accountId;
	public final boolean isOutgoing;
	public final int mode;
	public final ThemeResourceProvider actionBar;
	/**
	 * Dialog ID; 0 builds the items from {@link GiftSendHelper}.
	 */
	public final long dialogId;

	/**
	 * Creates a FilterSectionAdapter and builds its items.
	 */
	public FilterSectionAdapter(Context context, int accountId, boolean isOutgoing,
			long dialogId, int mode, ThemeResourceProvider actionBar) {
		this.context    = context;
		this.accountId  = accountId;
		this.isOutgoing = isOutgoing;
		this.mode       = mode;
		this.actionBar  = actionBar;
		this.dialogId   = dialogId;
		// Runs last, because it reads dialogId, accountId and isOutgoing. Items must exist before
		// the first count query.
		this.rebuildItems();
	}

	/**
	 * Passes the bound view to the edit decorator, if set.
	 *
	 * @param view bound view
	 * @param position item position
	 * @param viewType item type
	 */
	@Override
	public final void b(View view, int position, int viewType) {
		cj0 decorator;
		if ((decorator = this.editDecorator) != null) {
			decorator.L(view);
		}

	}

	/**
	 * Creates the section view for the given type.
	 *
	 * @param viewType section type
	 * @return section view
	 */
	@Override
	public final View d(int viewType) {
		int mode              = this.mode;
		ThemeResourceProvider actionBar        = this.actionBar;
		Context context       = this.context;
		boolean isOutgoing    = this.isOutgoing;
		long dialogId         = this.dialogId;
		int accountId         = this.accountId;
		FilterSectionView sectionView = new
				FilterSectionView(context, isOutgoing, dialogId, viewType, accountId, mode, actionBar);
		// Views created before editDecorator is set never get this setup. Turning clipping off
		// lets content draw outside the section bounds.
		if (this.editDecorator != null) {
			sectionView.setClipChildren(false);
			sectionView.setClipToPadding(false);
			sectionView.listView.setClipToPadding(false);
			sectionView.listView.t1
					(e0_2.L(12.0F),
							e0_2.L(16.0F), false);
			sectionView.listView.f3.r = false;
			sectionView.listView.setCaptureSectionsDecoratorAllowed(true);
			// 0 is View.OVER_SCROLL_ALWAYS.
			sectionView.listView.setOverScrollMode(0);
			ListViewDecorator decorator;
			if ((decorator = this.listDecorator) != null) {
				decorator.apply(sectionView.listView);
			}
		}

		return sectionView;
	}

	/**
	 * Get item count.
	 *
	 * @return number of items
	 */
	@Override
	public final int e() {
		return this.items.size();
	}

	/**
	 * Get header section text for position.
	 *
	 * @param position adapter position
	 * @return header text for section (or empty for unknown types)
	 */
	@Override
	public final CharSequence g(int position) {
		// Out-of-range positions report type 0, so they get section 0's header rather than an
		// empty one.
		int type = this.h(position);
		return
				type != 0 ? (type != 1 ? (type != 2 ? "" :
						qc_2.N0(2131744919, (String) null)) :
						qc_2.N0(2131744920, (String) null)) : qc_2.N0
						(2131744921, (String) null);
	}

	/**
	 * Get item type at position.
	 *
	 * @param position adapter position
	 * @return item type, 0 when out of range
	 */
	@Override
	public final int h(int position) {
		// Out-of-range positions fall back to type 0, the same type as the first section.
		return
				position >= 0 && position < this.items.size()
						? ((d31) this.items.get(position)).d
						: 0;
	}

	/**
	 * Rebuilds the section items; section 0 is always present.
	 */
	public final void rebuildItems() {
		// Clearing first keeps repeated rebuilds from duplicating sections.
		this.items.clear();
		if (this.dialogId == 0L) {
			GiftSendHelper helper =
					GiftSendHelper.getInstance(this.accountId, this.isOutgoing);
			// Section 0 is added whatever the helper holds, so the count is always 1 to 3.
			this.items.add(d31.D(0));
			if (helper.hasSection(1)) {
				this.items.add(d31.D(1));
			}

			if (helper.hasSection(2)) {
				this.items.add(d31.D(2));
				return;
			}
		} else {
			AutolinkAttempt attempt =
					AutolinkAttempt.getInstance(
							this.accountId);
			this.items.add(d31.D(0));
			// A section shows only when its list for this dialog is non-empty.
			if (!attempt.forDialog(this.dialogId).sections[1].isEmpty()) {
				this.items.add(d31.D(1));
			}

			if (!attempt.forDialog(this.dialogId).sections[2].isEmpty()) {
				this.items.add(d31.D(2));
				return;
			}
		}

	}
}
