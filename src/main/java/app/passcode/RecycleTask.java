/*
 * The kind picks one list job. Kind 0 hands biometric results to LockBiometrics, kind 1 stores the
 * list in the JsonString cache and clears loading before posting notification 331, and any other
 * kind recycles each element, all of which must be Bitmaps.
 */
package app.passcode;

import android.graphics.Bitmap;

import java.util.ArrayList;

import json.JsonString;

import org.telegram.messenger.AccountNotifier;

public final class RecycleTask implements Runnable {
	public final int kind;
	public final ArrayList items;

	public RecycleTask(int kind, ArrayList items) {
		this.kind = kind;
		this.items = items;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				LockBiometrics.applyResults(items);
				return;
			}
			case 1: {
				JsonString.cachedItems = items;
				JsonString.loading = false;
				AccountNotifier.getInstance().postNotification(331);
				return;
			}
			default: {
				int n = items.size();
				for (int i = 0; i < n; i++) {
					((Bitmap) items.get(i)).recycle();
				}
				return;
			}
		}
	}
}
