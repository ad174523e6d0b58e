/*
 * Handles a dialog button press, and the type given at construction picks the action. Type 0 opens
 * the store page through UpdateGate. Type 1 and every other type open this app's system details
 * settings screen. Only type 1 catches and logs a failing startActivity; the default branch lets
 * the exception propagate.
 */
package app.notify;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.support.UpdateGate;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.r0_2;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.t1_2;

public final class SettingsOpener implements q1_2 {
	public final int type;
	public final Activity activity;

	public SettingsOpener(final Activity activity, final int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public final void i(final t1_2 alertDialog, final int which) {
		switch (this.type) {
			case 0: {
				UpdateGate.openStorePage(this.activity);
				break;
			}
			case 1: {
				final Activity activity = this.activity;
				try {
					final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
					// The package name comes from r0_2.b, not from the activity used to start the
					// screen.
					intent.setData(Uri.parse("package:" + r0_2.b.getPackageName()));
					activity.startActivity(intent);
				} catch (Exception ex) {
					FileLog.g(ex);
				}
				break;
			}
			default: {
				final Activity activity = this.activity;
				final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
				// Uri.fromParts gives the same "package:" form that type 1 builds by
				// concatenation.
				intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
				activity.startActivity(intent);
			}
		}
	}
}
