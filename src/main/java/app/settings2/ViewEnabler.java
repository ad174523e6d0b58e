/*
 * Applies one enabled state, fixed at construction, to the view given to a. Mode 0 handles a
 * ViewGroup: it dims or restores every child and shows or hides one full-size shield view over the
 * group. Any other mode passes the state to an EnableableView and leaves other views alone. The
 * shield is found again by its tag on later calls, so repeated calls reuse it instead of stacking
 * new ones.
 */
package app.settings2;

import android.view.View;
import android.view.ViewGroup;

import app.widgets.EnableableView;

import org.telegram.messenger.d10;
import org.telegram.ui.Components.yl0;
import org.telegram.ui.cs0;

/**
 * Applies enabled state to views.
 * Mode 0 dims the children of a group and blocks its touches; other modes forward the state to the view.
 */
public final class ViewEnabler implements d10 {
    /**
     * Tag that marks the shield view, so it can be found again and left out of the dimming loop.
     */
    private static final String MENU_KEY = "zgSliderTouchShield";

    /**
     * Only 0 is handled specially; every other value takes the default branch.
     */
    public final int mode;
    public final boolean enabled;

    public ViewEnabler(int mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public final void a(Object view) {
        View v = (View) view;
        switch (mode) {
            case 0: {
                // Mode 0 does nothing to a view that is not a ViewGroup.
                if (!(v instanceof ViewGroup)) return;

                ViewGroup vg = (ViewGroup) v;
                // The group itself stays fully opaque; dimming is done per child so the shield can
                // be skipped.
                v.setAlpha(1f);

                // Looked up before the loop so an existing shield keeps its own alpha; it is null
                // until the group is first disabled.
                View tag = vg.findViewWithTag(MENU_KEY);
                for (int i = 0, n = vg.getChildCount(); i < n; i++) {
                    View c = vg.getChildAt(i);
                    if (c == tag) continue;

                    // Disabled children are drawn at half opacity; enabling sets them back to 1.
                    c.setAlpha(enabled ? 1f : 0.5f);
                    if (c instanceof yl0) {
                        yl0 slider = (yl0) c;
                        slider.setEnabled(enabled);
                        // While disabled, a yl0 child is also turned off and gets
                        // SettingsFragment.NO_ACCESSIBILITY_DELEGATE; enabling restores its own
                        // getSeekBarAccessibilityDelegate.
                        slider.setAccessibilityDelegate(enabled ? slider.getSeekBarAccessibilityDelegate() : SettingsFragment.NO_ACCESSIBILITY_DELEGATE);
                    }
                }

                // a full-size overlay swallows touches while the group is disabled
                if (!enabled && tag == null) {
                    tag = new View(vg.getContext());
                    tag.setTag(MENU_KEY);
                    tag.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    tag.setOnTouchListener(new cs0(2));
                    vg.addView(tag, new ViewGroup.LayoutParams(-1, -1));
                }
                // An enabled group with no shield never gets one; an existing shield is hidden or
                // shown instead of being removed.
                if (tag != null) tag.setVisibility(enabled ? View.GONE : View.VISIBLE);
                return;
            }
            default:
                // Views that are not EnableableView are left unchanged in this mode.
                if (v instanceof EnableableView) {
                    ((EnableableView) v).setEnabled(enabled, true);
                }
                return;
        }
    }
}
