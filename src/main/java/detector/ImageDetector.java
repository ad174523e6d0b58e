package detector;

import java.util.concurrent.atomic.AtomicLong;

/** An image detector's pipeline as its log records see it: the counts of its runs. */
public final class ImageDetector {
    public static final ImageDetector DEFAULT = new ImageDetector();

    public final Stats stats = new Stats();

    /** How many images went through the detector and how many of them failed. */
    public static final class Stats {
        public final AtomicLong runs = new AtomicLong();
        public final AtomicLong failures = new AtomicLong();

        public long[] snapshot() {
            return new long[]{runs.get(), failures.get()};
        }
    }
}
