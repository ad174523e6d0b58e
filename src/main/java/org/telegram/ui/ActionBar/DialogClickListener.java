package org.telegram.ui.ActionBar;

/** Another name of {@link DialogButtonListener}. */
public interface DialogClickListener extends DialogButtonListener {
}
