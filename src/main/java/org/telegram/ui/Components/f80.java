package org.telegram.ui.Components;

import android.os.Bundle;

import org.telegram.ui.ActionBar.BaseFragment;

/** The shared-media screen of a dialog ("dialog_id"; "type" 0 for the dialog's own media). Short name e: the dialog. */
public class f80 extends BaseFragment {
    public long e;

    public f80(Bundle args) {
        super(args);
        e = args == null ? 0 : args.getLong("dialog_id");
    }
}
