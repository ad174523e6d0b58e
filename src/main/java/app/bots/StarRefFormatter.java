package app.bots;

import java.util.Locale;

/** Texts of the star referral programs. */
public final class StarRefFormatter {
    private StarRefFormatter() {
    }

    /** A commission in permille as a percentage: 125 gives "12.5%", 200 gives "20%". */
    public static String formatPermille(int permille) {
        if (permille % 10 == 0) {
            return (permille / 10) + "%";
        }
        return String.format(Locale.US, "%.1f%%", permille / 10.0);
    }
}
