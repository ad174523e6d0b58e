package org.telegram.ui.Components;

import android.app.Dialog;
import android.content.Context;

import org.telegram.ui.ActionBar.BaseFragment;

/** The dialog a screen inside a view reports as its visible one, so that the screen keeps its state while it shows. */
public class HostDialog extends Dialog {
    public final BaseFragment fragment;

    public HostDialog(BaseFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
