/*
 * Stand-in for the media player library's media period id: a, the period uid; an ad group index
 * of -1 means content rather than an ad.
 */
package u2;

import java.util.Objects;

public class g0_2 {
    public final Object a;
    public final int adGroupIndex;

    public g0_2(Object a, int adGroupIndex) {
        this.a = a;
        this.adGroupIndex = adGroupIndex;
    }

    /** Whether the period is an ad. */
    public boolean b() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof g0_2 && Objects.equals(a, ((g0_2) o).a) && adGroupIndex == ((g0_2) o).adGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, adGroupIndex);
    }
}
