/*
 * STAND-IN for the billing library's proxy activity (the billing library is not served on Maven
 * Central; billing is not rebuilt): M receives the outcome of a flow it ran.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver M;
}
