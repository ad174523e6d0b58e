package app.animation.listeners;

import org.telegram.ui.ActionBar.BaseFragment;

/** Holds the screen a dialog was opened from. */
public class FragmentHolder {
    public BaseFragment fragment;
}
