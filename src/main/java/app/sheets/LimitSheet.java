package app.sheets;

import android.app.Dialog;

import org.telegram.ui.ActionBar.BaseFragment;

/** The sheet that tells a limit of the free plan (type) was reached and that Premium lifts it. */
public class LimitSheet extends Dialog {
    public final BaseFragment fragment;
    public final int type;
    public final boolean fromFeature;

    public LimitSheet(BaseFragment fragment, int type, boolean fromFeature) {
        super(fragment.getParentActivity());
        this.fragment = fragment;
        this.type = type;
        this.fromFeature = fromFeature;
    }
}
