/*
 * Holds one pricing phase of a subscription offer: a price in micros, a title, cycle counts and an
 * ISO-8601 period string. parsePeriod reads that string through Patterns.durationPattern into a
 * FlagPair of count and unit code. totalPeriod builds on parsePeriod and scales the count by the
 * number of cycles.
 */
package app.autolink;

import java.util.regex.Matcher;

import app.websocket.FlagPair;

public final class BillingPeriod {
    public final String title;
    public final long priceMicros;
    public final String isoPeriod;
    public final int cycles;
    public final int trialCycles;

    public BillingPeriod(int cycles, int trialCycles, long priceMicros, String title, String isoPeriod) {
        // A null title is stored as the empty string, so readers never need a null check.
        this.title = title == null ? "" : title;
        this.priceMicros = priceMicros;
        this.isoPeriod = isoPeriod;
        this.cycles = cycles;
        this.trialCycles = trialCycles;
    }

    public final FlagPair totalPeriod() {
        FlagPair period = parsePeriod();
        if (period != null && this.cycles >= 0) {
            // The multiplication is done in long so it cannot overflow int, and a cycle count of 0
            // counts as 1. For example, a count of 3 and 4 cycles give 12 in the same unit; a
            // total above 999 gives null.
            long total = ((long) period.flags) * Math.max(1, this.cycles);
            if (total <= 999) {
                return new FlagPair((int) total, period.type);
            }
        }
        return null;
    }

    public final FlagPair parsePeriod() {
        Matcher matcher;
        if (this.isoPeriod != null && (matcher = Patterns.durationPattern.matcher(this.isoPeriod)).matches()) {
            int type;
            // Group 2 is the unit letter: D, W and M map to 1, 2 and 3, and any other letter the
            // pattern accepts maps to 4.
            switch (matcher.group(2)) {
                case "D":
                    type = 1;
                    break;
                case "W":
                    type = 2;
                    break;
                case "M":
                    type = 3;
                    break;
                default:
                    type = 4;
                    break;
            }
            return new FlagPair(Integer.parseInt(matcher.group(1)), type);
        }
        return null;
    }
}
