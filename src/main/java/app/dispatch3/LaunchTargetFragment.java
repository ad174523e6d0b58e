package app.dispatch3;

import org.telegram.ui.ActionBar.BaseFragment;

/** The screen that the app-wide task 14 opens over the current one. */
public class LaunchTargetFragment extends BaseFragment {
}
