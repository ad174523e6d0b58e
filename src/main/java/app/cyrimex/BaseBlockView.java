/*
 * Frame layout base for page block views: it binds a page item through a tracker and derives its
 * padding from stored base insets, the block's own spacing fields and the layout direction.
 * setInsets records the base insets that updatePadding adds extra space onto, so insets set there
 * persist across later padding updates.
 */
package app.cyrimex;

import android.content.Context;
import android.widget.FrameLayout;

import callbacks.ActionDelegate;
import dimens.DimensUtils;
import mathutils.Scaling;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import tracking.BlockTracker;

/**
 * Base class for block views. Provides block binding and padding computation.
 */
public abstract class BaseBlockView extends FrameLayout implements Validators {

	public PageItem block;
	public final BlockTracker tracker;
	public int extraPadding;
	public int paddingLeft, paddingTop, paddingRight, paddingBottom;

	public BaseBlockView(Context context) {
		super(context);
		BlockTracker blockTracker = new BlockTracker();
		blockTracker.lastId = Long.MIN_VALUE;
		blockTracker.lastPosition = -1;
		tracker = blockTracker;
	}

	public final void bindBlock(PageItem item) {
		tracker.track(item, new ActionDelegate(this, 18));
	}

	public int getExtraInset() {
		return 0;
	}

	public void updatePadding(int baseExtra) {
		// The container level feeds one side and baseExtra the other; getExtraInset is added to
		// both sides only when either of them is positive.
		int containerLevel = DimensUtils.extraFor(block);
		int insetExtra = (baseExtra > 0 || containerLevel > 0)
				? getExtraInset() : 0;
		// A block with its own spacing overrides the stored vertical insets
		int top = paddingTop;
		if (block != null && block.hidden) {
			// A hidden block takes its top padding from its state, scaled; a state of zero or less
			// gives no top padding at all.
			top = block.state > 0
					? AndroidUtilities.dp(Scaling.scale(block.state, 1, 16, 10)) : 0;
		}
		int bottom = paddingBottom;
		if (block != null && block.selectable) {
			bottom = block.attempts > 0
					? AndroidUtilities.dp(Scaling.scale(block.attempts, 1, 16, 10)) : 0;
		}
		int right = baseExtra + insetExtra;
		int left = containerLevel + insetExtra;
		// Sides swap with direction: with baseExtra 4, container level 0 and no inset, LTR adds 4
		// to the left padding while RTL adds it to the right.
		if (LocaleController.isRtl) {
			setPadding(paddingLeft + left, top,
					paddingRight + right, bottom);
		} else {
			setPadding(paddingLeft + right, top,
					paddingRight + left, bottom);
		}
	}

	/// Apply padding with original insets plus optional extra (RTL-aware)
	public final void setInsets(int left, int top, int right, int bottom) {
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
		// extraPadding always goes on the start edge, which is the left in LTR and the right in
		// RTL.
		int ep = extraPadding;
		if (LocaleController.isRtl)
			setPadding(left, top, right + ep, bottom);
		else
			setPadding(left + ep, top, right, bottom);
	}
}
