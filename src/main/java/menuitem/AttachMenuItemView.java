/*
 * Shows one attach-menu button as a FrameLayout whose badge is a Counter pinned to the top centre
 * and hidden at first. setCount and setDot each store their value and then pass through
 * updateBadge. updateBadge rewrites the text, places the badge at the top or bottom by reversed,
 * and shows it whenever there is a count or a dot. setActive only changes the whole view's alpha.
 */
package menuitem;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * One attach-menu button: its round icon with a count badge above it (a dot when asked); an
 * inactive button is dimmed. A reversed button keeps its badge below.
 */
public class AttachMenuItemView extends FrameLayout {
    /** The badge: the count, counted up or down as it changes. */
    public static class Counter extends TextView {
        public boolean reverse;

        public Counter(Context context) {
            super(context);
        }

        public void setReverse(boolean reverse) {
            this.reverse = reverse;
        }
    }

    public final ThemeResourceProvider resourcesProvider;
    public AttachMenuIcon icon;
    public final Counter counter;
    public boolean reversed;
    public boolean dot;
    public int count;

    public AttachMenuItemView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        counter = new Counter(context);
        counter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        counter.setGravity(Gravity.CENTER);
        counter.setTextColor(0xffffffff);
        counter.setMinWidth(AndroidUtilities.dp(18));
        counter.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
        // A 9dp corner radius on an 18dp-tall badge makes a pill with fully round ends; minWidth
        // 18dp keeps a single digit a circle.
        counter.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(9), Theme.getColor(Theme.key_buttonAccent, resourcesProvider)));
        counter.setVisibility(GONE);
        addView(counter, new LayoutParams(LayoutParams.WRAP_CONTENT, AndroidUtilities.dp(18), Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setCount(int count, boolean animated) {
        this.count = count;
        updateBadge(animated);
    }

    public void setDot(boolean dot, boolean animated) {
        this.dot = dot;
        updateBadge(animated);
    }

    /**
     * An inactive button drops to half opacity: with animation it fades over 150 ms, otherwise it
     * changes at once.
     */
    public void setActive(boolean active, boolean animated) {
        if (animated) {
            animate().alpha(active ? 1f : 0.5f).setDuration(150).start();
        } else {
            setAlpha(active ? 1f : 0.5f);
        }
    }

    private void updateBadge(boolean animated) {
        // A dot alone shows a blank badge. For example, setDot(true) with count 0 gives show true
        // and empty text, while count 3 shows "3" whether dot is set or not.
        boolean show = count > 0 || dot;
        counter.setText(count > 0 ? String.valueOf(count) : "");
        LayoutParams params = (LayoutParams) counter.getLayoutParams();
        // reversed is read only here, so changing it takes effect at the next setCount or setDot
        // call.
        params.gravity = (reversed ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL;
        counter.setLayoutParams(params);
        // The scale pop-in runs only when the badge goes from hidden to shown. A badge that is
        // already visible just changes its text, and hiding is never animated.
        if (animated && show && counter.getVisibility() != VISIBLE) {
            counter.setScaleX(0f);
            counter.setScaleY(0f);
            counter.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
        }
        counter.setVisibility(show ? VISIBLE : GONE);
    }
}
