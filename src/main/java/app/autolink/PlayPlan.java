/*
 * Validated pair of a Google Play plan id and base plan id. The constructor throws
 * IllegalArgumentException unless both ids match Patterns.idPattern, and a null planId always
 * throws.
 */
package app.autolink;

import java.util.regex.Pattern;

public final class PlayPlan {
    public final String planId;
    public final String basePlanId;

    public PlayPlan(String planId, String basePlanId) {
        if (planId != null) {
            Pattern pattern = Patterns.idPattern;
            if (pattern.matcher(planId).matches() && basePlanId != null && pattern.matcher(basePlanId).matches()) {
                this.planId = planId;
                this.basePlanId = basePlanId;
                return;
            }
        } else {
            Pattern unusedPattern = Patterns.planIdPattern;
        }
        throw new IllegalArgumentException("Invalid Google Play plan");
    }

    /**
     * Exact, case-sensitive comparison; null arguments give false.
     */
    public final boolean matches(String planId, String basePlanId) {
        return this.planId.equals(planId) && this.basePlanId.equals(basePlanId);
    }
}
