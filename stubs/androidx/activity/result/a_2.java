/*
 * STAND-IN for androidx's activity result under the app's shrunk name (no served artifact carries
 * it): a the result code, b the data intent.
 */
package androidx.activity.result;

import android.content.Intent;

public class a_2 {
    public final int a;
    public final Intent b;

    public a_2(int a, Intent b) {
        this.a = a;
        this.b = b;
    }
}
