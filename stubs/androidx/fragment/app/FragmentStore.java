/*
 * STAND-IN for androidx fragment internals under the app's shrunk names (no served artifact carries these names):
 * the fragments a manager holds, by their id; o finds one.
 */
package androidx.fragment.app;

import java.util.HashMap;

public class FragmentStore {
    public final HashMap<String, m_2> active = new HashMap<>();

    public m_2 o(String who) {
        return active.get(who);
    }
}
