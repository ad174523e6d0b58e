/*
 * STAND-IN for androidx fragment internals under the app's shrunk names (no served artifact carries these names):
 * the fragment manager. C queues the intent senders started for a result, in launch order; c holds
 * the fragments by id; N runs the pending actions and says whether there were any.
 */
package androidx.fragment.app;

import java.util.ArrayDeque;
import java.util.ArrayList;

public class b0_2 {
    public final ArrayDeque<y_2> C = new ArrayDeque<>();
    public final FragmentStore c = new FragmentStore();
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();

    public boolean N() {
        boolean ran = false;
        while (!pendingActions.isEmpty()) {
            pendingActions.remove(0).run();
            ran = true;
        }
        return ran;
    }
}
