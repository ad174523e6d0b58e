package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment stack: the last fragment's view fills the layout; presenting pushes, finishing pops.
 */
public class ActionBarLayout extends FrameLayout implements INavigationLayout {
    public final Activity activity;
    public final List<BaseFragment> fragmentsStack = new ArrayList<>();

    public ActionBarLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Set while an animated screen change runs (transitionAnimator); the view holding the screens fades with it. */
    public boolean inTransition;
    public android.animation.Animator transitionAnimator;
    public View containerView = this;

    /** The end of an animated screen change: the screen shown last is told its transition (opening or not) ended. */
    public static void finishTransition(ActionBarLayout layout, boolean open) {
        BaseFragment last = layout.getLastFragment();
        if (last != null) {
            last.onTransitionAnimationEnd(open, false);
        }
    }

    /** Whether a screen change is being animated; screens change at once here, so never. */
    public boolean I() {
        return false;
    }

    @Override
    public List<BaseFragment> getFragmentStack() {
        return fragmentsStack;
    }

    @Override
    public BaseFragment getLastFragment() {
        return fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
    }

    /** The top screen that is not finishing, or null. */
    public BaseFragment getSafeLastFragment() {
        for (int i = fragmentsStack.size() - 1; i >= 0; i--) {
            BaseFragment fragment = fragmentsStack.get(i);
            if (!fragment.isFinishing() && !fragment.isFinished) {
                return fragment;
            }
        }
        return null;
    }

    public boolean presentFragment(BaseFragment fragment) {
        if (fragment == null) {
            return false;
        }
        fragment.parentLayout = this;
        if (!fragment.onFragmentCreate()) {
            fragment.parentLayout = null;
            return false;
        }
        BaseFragment previous = getLastFragment();
        if (previous != null) {
            previous.onPause();
        }
        fragmentsStack.add(fragment);
        showLastFragment();
        fragment.onResume();
        // A screen with an open animation of its own plays it and hears its end; others change at once.
        android.animation.AnimatorSet custom = fragment.onCustomTransitionAnimation(true, () -> fragment.onTransitionAnimationEnd(true, false));
        if (custom == null) {
            fragment.onTransitionAnimationEnd(true, false);
        }
        return true;
    }

    /** Presents the screen that the parameters name (short name); screens change at once here. */
    public boolean Y(o4_2 params) {
        return presentFragment(params.a);
    }

    /** The same as {@link #removeFragment}, as the wallet's screens name it. */
    public void removeFragmentFromStack(BaseFragment fragment) {
        removeFragment(fragment);
    }

    public void removeFragment(BaseFragment fragment) {
        boolean wasLast = fragment == getLastFragment();
        if (!fragmentsStack.remove(fragment)) {
            return;
        }
        fragment.finishing = true;
        if (wasLast) {
            fragment.onPause();
        }
        fragment.onFragmentDestroy();
        fragment.parentLayout = null;
        if (wasLast) {
            showLastFragment();
            BaseFragment last = getLastFragment();
            if (last != null) {
                last.onResume();
            }
        }
    }

    /** Takes the fragment out of the stack (short name; at once, with no animation here). */
    public void d0(BaseFragment fragment, boolean immediate) {
        removeFragment(fragment);
    }

    public boolean onBackPressed() {
        BaseFragment last = getLastFragment();
        // the back key asks the top fragment with invoked=true: its handler acts (closes a panel, shows a prompt)
        if (last == null || !last.onBackPressed(true)) {
            return last != null;
        }
        if (fragmentsStack.size() <= 1) {
            return false;
        }
        last.finishFragment();
        return true;
    }

    private void showLastFragment() {
        removeAllViews();
        BaseFragment last = getLastFragment();
        if (last == null) {
            return;
        }
        boolean created = last.fragmentView == null;
        if (created) {
            if (last.useSimpleActionBar() && last.simpleActionBar == null) {
                last.simpleActionBar = last.createActionBar(activity);
            } else if (!last.useSimpleActionBar() && last.actionBar == null) {
                // A screen with a bar of its own gets it before createView, which fills it and places it.
                last.actionBar = last.createActionBar(activity);
            }
            last.fragmentView = last.createView(activity);
        }
        View view = last.fragmentView;
        // A screen that made no bar of its own (or took the simple one as its own) gets its simple bar above its view.
        ActionBar bar = (last.actionBar == null || last.actionBar == last.simpleActionBar) && last.useSimpleActionBar() ? last.simpleActionBar : null;
        // A screen's own bar that it did not place itself goes above its view too, unless the screen keeps it out.
        if (bar == null && last.actionBar != null && last.actionBar.getParent() == null && last.actionBar.shouldAddToContainer()) {
            bar = last.actionBar;
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.topMargin = bar != null ? ActionBar.getCurrentActionBarHeight() : 0;
            addView(view, params);
        }
        if (bar != null) {
            if (bar.getParent() instanceof ViewGroup) {
                ((ViewGroup) bar.getParent()).removeView(bar);
            }
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (created && view != null) {
            last.onViewCreated(view);
        }
    }
}
