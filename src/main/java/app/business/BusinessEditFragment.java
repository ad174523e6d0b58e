package app.business;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.LoadingView;

/** A business setting's edit screen; doneButton spins while the change is saved. */
public class BusinessEditFragment extends BaseFragment {
    public LoadingView doneButton;
}
