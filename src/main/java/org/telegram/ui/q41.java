package org.telegram.ui;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.rw0;

import app.passcode.PasscodeChecker;
import app.passcode.PasscodeSetupView;

/**
 * Background steps handed to a queue; kind 6 checks a passcode page's entry off the main thread
 * and hands the result (1 match, 2 no match, 3 unreadable) back to the page on the main thread;
 * kind 7, on the main thread, hands the segments cut out of a photo (app.imaging) to their callback.
 */
public final class q41 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int kind;

    public q41(Object a, Object b, Object c, Object d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            PasscodeSetupView view = (PasscodeSetupView) a;
            PasscodeChecker checker = (PasscodeChecker) b;
            String passcode = (String) c;
            int result = checker == null ? 2 : checker.check(passcode);
            AndroidUtilities.runOnUIThread(() -> view.onCheckResult(result, passcode, (rw0) d));
        } else if (kind == 7) {
            ((on0) c).a(b);
        }
    }
}
