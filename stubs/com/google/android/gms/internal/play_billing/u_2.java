/*
 * STAND-IN for the billing library's logging and result helpers (the billing library is not served
 * on Maven Central; billing is not rebuilt): h logs a warning, e reads the result a flow's intent
 * carries (response code under RESPONSE_CODE; a missing intent or code is an error, 6).
 */
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

public final class u_2 {
    public static final int ERROR = 6;

    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    public static c5.h e(String tag, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            h(tag, "Got null intent or extras");
            return new c5.h(ERROR, "");
        }
        return new c5.h(intent.getExtras().getInt("RESPONSE_CODE", ERROR), intent.getExtras().getString("DEBUG_MESSAGE", ""));
    }
}
