/*
 * Stand-in for the barcode library's QR finder-pattern finder under the name this code uses. The
 * caller scans rows itself; c() checks a candidate through ZXing's finder, and b holds the centres
 * found so far as qb.c_2.
 */
package qb;

import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternFinder;

import java.util.ArrayList;
import java.util.Comparator;

public class e_2 {
    /** Orders centres by their estimated module size, smallest first. */
    public static final Comparator<Object> e = (p, q) -> Float.compare(((c_2) p).c, ((c_2) q).c);

    private static final class Finder extends FinderPatternFinder {
        Finder(com.google.zxing.common.BitMatrix image) {
            super(image);
        }

        boolean check(int[] stateCount, int row, int column) {
            return handlePossibleCenter(stateCount, row, column);
        }

        java.util.List<FinderPattern> centers() {
            return getPossibleCenters();
        }

        static boolean cross(int[] stateCount) {
            return foundPatternCross(stateCount);
        }
    }

    private final Finder finder;
    public final ArrayList b = new ArrayList();
    public boolean c;

    public e_2(lb.b_2 image) {
        finder = new Finder(image.bits);
    }

    /** Whether the five run lengths look like a finder pattern's 1:1:3:1:1. */
    public static boolean b(int[] stateCount) {
        return Finder.cross(stateCount);
    }

    /** Checks the candidate ending at column in row; true when it is confirmed as a centre. */
    public boolean c(int row, int column, int[] stateCount) {
        boolean found = finder.check(stateCount, row, column);
        b.clear();
        for (FinderPattern pattern : finder.centers()) {
            b.add(new c_2(pattern.getX(), pattern.getY(), pattern.getEstimatedModuleSize(), pattern.getCount()));
        }
        return found;
    }

    /**
     * Whether at least three centres were each confirmed twice and their module sizes agree
     * within 5% of their total.
     */
    public boolean d() {
        int confirmed = 0;
        float total = 0f;
        for (Object o : b) {
            c_2 center = (c_2) o;
            if (center.d >= 2) {
                confirmed++;
                total += center.c;
            }
        }
        if (confirmed < 3) {
            return false;
        }
        float average = total / b.size();
        float deviation = 0f;
        for (Object o : b) {
            deviation += Math.abs(((c_2) o).c - average);
        }
        return deviation <= 0.05f * total;
    }

    /** The squared distance between two centres. */
    public static double e(c_2 p, c_2 q) {
        double dx = p.a - q.a;
        double dy = p.b - q.b;
        return dx * dx + dy * dy;
    }
}
