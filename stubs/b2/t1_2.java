/* Stand-in for the media player library's track selection parameters builder: overrides by track group. */
package b2;

import java.util.Map;

public class t1_2 {
    public final Map<p1_2, q1_2> overrides;

    public t1_2(Map<p1_2, q1_2> overrides) {
        this.overrides = overrides;
    }

    /** Puts an override, replacing any for the same group. */
    public t1_2 a(q1_2 override) {
        overrides.put(override.a, override);
        return this;
    }

    /** Drops every override. */
    public t1_2 c() {
        overrides.clear();
        return this;
    }

    public u1_2 b() {
        return new u1_2(com.google.common.collect.ImmutableMap.copyOf(overrides));
    }
}
