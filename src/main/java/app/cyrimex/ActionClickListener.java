/*
 * Dialog button listener that closes the wrapped wallet dialog container when a button is pressed.
 */
package app.cyrimex;

import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.DialogButtonListener;

public final class ActionClickListener implements DialogButtonListener {
	public final int kind;
	public final WalletDialogContainer target;

	public ActionClickListener(WalletDialogContainer container, int i) {
		kind = i;
		target = container;
	}

	@Override
	public void onClick(AlertDialog2 dialog, int which) {
		// Every kind value and every button index end in dismissing the container.
		switch (kind) {
			case 0: target.dismiss(); break;
			default: target.dismiss(); break;
		}
	}
}
