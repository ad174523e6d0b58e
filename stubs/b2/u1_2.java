/* Stand-in for the media player library's track selection parameters: H maps each track group to its override. */
package b2;

import java.util.LinkedHashMap;

public class u1_2 {
    public final com.google.common.collect.ImmutableMap H;

    public u1_2(com.google.common.collect.ImmutableMap overrides) {
        this.H = overrides;
    }

    /** A builder that starts from these parameters. */
    public t1_2 a() {
        return new t1_2(new LinkedHashMap<>(H));
    }
}
