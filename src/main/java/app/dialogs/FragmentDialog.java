package app.dialogs;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.SheetOptions;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PrivacyControlActivity;

/**
 * The screen of one privacy rule (rulesType, 12 for who may send gifts) shown as a sheet over
 * parent, a sheet's fragment facade; a facade without a stack uses the top screen.
 */
public final class FragmentDialog {
    public final BaseFragment parent;
    public final int rulesType;
    public final boolean load;

    public FragmentDialog(BaseFragment parent, int rulesType, boolean load) {
        this.parent = parent;
        this.rulesType = rulesType;
        this.load = load;
    }

    public void show() {
        BaseFragment host = parent != null && parent.getParentLayout() != null ? parent : LaunchActivity.getLastFragment();
        if (host != null) {
            host.showAsSheet(new PrivacyControlActivity(rulesType, load), new SheetOptions());
        }
    }
}
