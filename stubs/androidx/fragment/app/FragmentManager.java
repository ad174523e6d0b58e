/*
 * STAND-IN for androidx's FragmentManager (androidx.fragment is not served on Maven Central): only
 * the fragments a manager shows, by tag.
 */
package androidx.fragment.app;

import java.util.HashMap;

public class FragmentManager {
    public final HashMap<String, Object> fragmentsByTag = new HashMap<>();

    public Object findFragmentByTag(String tag) {
        return fragmentsByTag.get(tag);
    }
}
