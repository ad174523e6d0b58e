/*
 * Stand-in for androidx's FragmentManagerViewModel under the app's shrunk name (androidx.fragment
 * is not served on Maven Central): the retained state of a fragment manager.
 */
package androidx.fragment.app;

import androidx.lifecycle.p0_2;

public class e0_2 extends p0_2 {
    public final boolean stateAutomaticallySaved;

    public e0_2(boolean stateAutomaticallySaved) {
        this.stateAutomaticallySaved = stateAutomaticallySaved;
    }
}
