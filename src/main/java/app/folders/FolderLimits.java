/*
 * Immutable limits whose meaningful fields depend on type. maxCount, minCount and isEnabled apply
 * only to type 1, and maxCountPremium only to type 2; every other case stores 0 or false. All
 * counts are clamped at zero.
 */
package app.folders;

import app.status.AccountStatusMapper;

public final class FolderLimits {
    public final int type;
    public final int maxCount;
    public final int minCount;
    public final int maxCountPremium;
    public final int maxSize;
    public final boolean isEnabled;

    public FolderLimits(int type, int minCount, int maxCount, int maxCountPremium, int maxSize, boolean isEnabled) {
        this.type = type;
        int maxAllowed = type == 1 ? Math.max(0, maxCount) : 0;
        this.maxCount = maxAllowed;
        // Keeps minCount within 0..maxCount. Type 1 with a min of 7 and a max of 5 gives 5, and
        // any other type gives 0.
        this.minCount = Math.min(Math.max(0, minCount), maxAllowed);
        this.maxCountPremium = type == 2 ? Math.max(0, maxCountPremium) : 0;
        this.maxSize = Math.max(0, maxSize);
        this.isEnabled = type == 1 && isEnabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof FolderLimits) {
            FolderLimits limits = (FolderLimits) other;
            return limits.type == type && limits.minCount == minCount && limits.maxCount == maxCount && limits.maxCountPremium == maxCountPremium && limits.maxSize == maxSize && limits.isEnabled == isEnabled;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines all six fields in the order equals checks them, using a multiply-by-31 chain;
        // type goes through AccountStatusMapper.ordinal first.
        return ((((((((AccountStatusMapper.ordinal(type) * 31) + minCount) * 31) + maxCount) * 31) + maxCountPremium) * 31) + maxSize) * 31 + (isEnabled ? 1 : 0);
    }
}
