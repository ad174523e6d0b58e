/*
 * Shows a bottom sheet whose content comes from a DialogContentLoader for one dialog, with a
 * more-options menu item and a bottom bar holding a rounded action button that starts disabled.
 * The constructor tints two ColorPainter instances from the theme, builds the bar, and sets up
 * k1_2 with a layout manager, item click and scroll listeners, and an item animator. It then
 * registers for wr.F3 notifications until dismiss. Window insets arrive through a0 and are turned
 * into padding by applyInsets. s0 reapplies the theme colours when the theme changes.
 */
package app.animation.listeners;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import app.dispatch2.ItemClickListener;
import app.dispatch2.ItemScrollListener;
import app.dispatch3.DialogContentLoader;
import app.glass.GlassDrawable;
import app.glass.ViewBinder;
import app.tasks3.ActionButton;
import app.glass.BackgroundDrawable;
import clicks.TaggedClickListener;
import drawing.ColorPainter;

import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.rr;
import org.telegram.messenger.wr;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.r0_2;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.da_2;
import org.telegram.ui.Components.ea_2;
import org.telegram.ui.Components.mq;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.t50;
import org.telegram.ui.Components.tx;
import org.telegram.ui.Components.uy;
import org.telegram.ui.Components.zi0;

import widgets.LayoutParamsFactory;
import widgets.ThemeUtils;
import widgets.ViewAnimations;

public final class BottomSheetLayout extends ea_2 implements rr {
	public t50 contentView;
	public final FrameLayout bottomBar;
	public final ActionButton actionButton;
	public final tx layoutManager;
	public r31 listCell;

	public final HashSet pendingIds = new HashSet();
	public final DialogContentLoader dataProvider;
	public final ColorPainter primaryTint;
	public final ColorPainter accentTint;
	/**
	 * Together with colorCached, this lets s0 skip calling v0 when the theme colour has not
	 * changed.
	 */
	public int cachedColor;
	public boolean colorCached;
	public final int chatId;
	/**
	 * Starts as Insets.NONE, so the applyInsets call in the constructor gives only the base
	 * padding until a0 delivers real insets.
	 */
	public Insets insets = Insets.NONE;

	public BottomSheetLayout(BaseFragment baseFragment, long dialogId, int userId, TaggedCallback taggedCallback) {
		super(baseFragment.getParentActivity(), baseFragment, new da_2(createParams(baseFragment)));
		final Context context = getContext();

		primaryTint = new ColorPainter();
		// Uses the same theme keys as s0 (d6 for primaryTint, a7 for accentTint), so a theme
		// change re-tints both drawables that these binders produce.
		primaryTint.setColor(Theme.w0(Theme.d6, this.I0));
		final ViewBinder primaryBinder = new ViewBinder(primaryTint, primaryTint, primaryTint);

		accentTint = new ColorPainter();
		accentTint.setColor(Theme.w0(Theme.a7, this.I0));
		final ViewBinder accentBinder = new ViewBinder(accentTint, accentTint, accentTint);

		this.C1 = false;
		this.B1 = AndroidUtilities.L(12.0f);
		v0(Theme.w0(Theme.a7, this.I0));
		Y0();
		this.chatId = userId;
		this.dataProvider = new DialogContentLoader(this.a, dialogId, true);

		final r0_2 menuItem = l1.p().a(1, org.zenlygram.android.R.drawable.ic_ab_other);
		l1.setActionBarMenuOnItemClick(new MenuItemClickHandler(this, menuItem, dialogId));

		this.actionButton = new ActionButton(getContext(), this.I0, true);
		this.actionButton.setText(LocaleController.N0(2131750249, null), false, true);
		// The button starts disabled.
		actionButton.setEnabled(false);
		actionButton.setStateListAnimator(null);
		actionButton.updateColors();

		bottomBar = new FrameLayout(context);
		// This padding is only provisional, because applyInsets at the end of the constructor
		// overwrites it with the inset-aware value.
		bottomBar.setPadding(this.t0, 0, this.t0, 0);

		final FrameLayout containerView = new FrameLayout(context);
		containerView.setPadding(AndroidUtilities.L(8.0f), AndroidUtilities.L(8.0f), AndroidUtilities.L(8.0f), AndroidUtilities.L(8.0f));
		containerView.addView(this.actionButton, LayoutParamsFactory.createFrame(-1.0f, -1));

		// The click listener sits on the container, not on the button, and hands the caller's
		// callback to TaggedClickListener with tag 6.
		containerView.setOnClickListener(new TaggedClickListener(6, this, taggedCallback));

		final BackgroundDrawable buttonDrawable = primaryBinder.bindNode(containerView, null, false);
		buttonDrawable.setColor(ThemeUtils.getButtonColor(this.I0));
		buttonDrawable.setCornerRadius(AndroidUtilities.L(28.0f));
		buttonDrawable.setInset(AndroidUtilities.L(5.0f));
		containerView.setBackground(buttonDrawable);
		ViewAnimations.addPressScale(containerView, 0.02f, 1.5f);

		bottomBar.addView(containerView, LayoutParamsFactory.createFrame(-1, 64.0f, 80, 4.0f, 0.0f, 4.0f, 0.0f));

		final GlassDrawable glassDrawable = new GlassDrawable(accentBinder.bindNode(bottomBar, null, false));
		glassDrawable.updateGradient(AndroidUtilities.L(40.0f), true);
		glassDrawable.alpha = 220;
		bottomBar.setBackground(glassDrawable);
		this.b.addView(bottomBar, LayoutParamsFactory.createFrame(-1, -2, 80));

		getContext();
		layoutManager = new tx(3, false);
		layoutManager.O = new SpanSizeLookupByKind(this, 2);

		// applyInsets recomputes this same padding with the insets added and also sets a bottom
		// padding.
		this.k1_2.setPadding(this.t0 + AndroidUtilities.L(9.0f), 0, this.t0 + AndroidUtilities.L(9.0f), 0);
		this.k1_2.setClipToPadding(false);
		this.k1_2.setSelectorType(9);
		this.k1_2.setSelectorDrawableColor(0);
		this.k1_2.setLayoutManager(layoutManager);
		this.k1_2.setOnItemClickListener(new ItemClickListener(this, 2));
		this.k1_2.j(new ItemScrollListener(this, 3));

		final s4.j_2 itemAnimator = new s4.j_2();
		itemAnimator.m = false;
		itemAnimator.C = false;
		itemAnimator.o(mq.h);
		itemAnimator.n(350L);
		this.k1_2.setItemAnimator(itemAnimator);

		// listCell is assigned only in L0, so this line needs L0 to have run before it.
		listCell.O(true);
		// Paired with the removal in dismiss; if either half is dropped, the sheet keeps receiving
		// F3 after it closes or never receives it.
		wr.f(this.a).c(this, wr.F3);
		applyInsets();
	}

	// Sheet parameters have to be built before the superclass constructor runs.
	private static da_2 createParams(BaseFragment baseFragment) {
		final da_2 params = new da_2();
		params.f = 2;
		params.b = 3;
		params.g = baseFragment.getResourceProvider();
		return params;
	}

	@Override
	public final zi0 L0(aj0 listView) {
		// L0 creates listCell and keeps a reference to it, so didReceivedNotification and the
		// constructor can refresh it later.
		listCell = new r31(listView, getContext(), this.a, 0, false, new AvatarItem(this, 9), this.I0);
		listCell.r = false;
		return listCell;
	}

	@Override
	public final CharSequence O0() {
		return LocaleController.N0(2131750248, null);
	}

	@Override
	public final WindowInsetsCompat a0(WindowInsetsCompat windowInsets) {
		// Returning CONSUMED stops the insets being passed on to child views, because this sheet
		// applies them itself as padding.
		insets = AndroidUtilities.I0(windowInsets, false);
		applyInsets();
		return WindowInsetsCompat.CONSUMED;
	}

	public final void applyInsets() {
		// Horizontal padding is t0 plus the side inset plus 9dp. For example, with t0 = 24 and a
		// left inset of 30, the left padding is 54 + L(9). The bottom inset becomes bottom padding
		// so the last items are not hidden.
		k1_2.setPadding(this.t0 + insets.left + AndroidUtilities.L(9.0f), 0, insets.right + this.t0 + AndroidUtilities.L(9.0f), insets.bottom);
		bottomBar.setPadding(insets.left + this.t0, 0, insets.right + this.t0, insets.bottom);
	}

	@Override
	public final void didReceivedNotification(int i, int i2, Object... objArr) {
		// Every notification id other than F3 is ignored.
		if (i != wr.F3) {
			return;
		}
		if (this.listCell != null) {
			this.listCell.O(true);
			// The loader reloads only when a uy view is on screen; otherwise only listCell is
			// refreshed.
			if (hasAttachedMedia()) {
				this.dataProvider.reload();
			}
		}
	}

	@Override
	public final void dismiss() {
		wr.f(this.a).n(this, wr.F3);
		super.dismiss();
	}

	public final boolean hasAttachedMedia() {
		// Returns false when k1_2 is missing or its G flag is off. Otherwise it scans only the
		// children currently attached, not the whole adapter.
		if (this.k1_2 == null || !this.k1_2.G) {
			return false;
		}

		final int childCount = this.k1_2.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (this.k1_2.getChildAt(i) instanceof uy) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final void s0() {
		super.s0();
		// A failure while re-tinting is logged and does not interrupt the superclass s0 work,
		// which has already run.
		try {
			if (primaryTint != null) {
				primaryTint.setColor(Theme.w0(Theme.d6, this.I0));
			}
			if (accentTint != null) {
				accentTint.setColor(Theme.w0(Theme.a7, this.I0));
			}

			// Only reapply the background color when it actually changed.
			final int color = Theme.w0(Theme.a7, this.I0);
			// On the first call colorCached is false, so v0 always runs. Later calls run v0 only
			// when Theme.a7 gives a different colour.
			if (!this.colorCached || color != cachedColor) {
				this.colorCached = true;
				cachedColor = color;
				v0(color);
			}
		} catch (Exception e) {
			FileLog.g(e);
		}
	}
}
