/*
 * Single-method callback that receives the PasscodeDialog a result belongs to.
 */
package app.vault;

import app.passcode.PasscodeDialog;

public interface ResultCallback2 {
	void onResult(PasscodeDialog dialog);
}
