/*
 * STAND-IN for androidx fragment internals under the app's shrunk names (no served artifact carries these names):
 * a fragment; x is told the result of an activity it started.
 */
package androidx.fragment.app;

import android.content.Intent;

public class m_2 {
    public void x(int requestCode, int resultCode, Intent data) {
    }
}
