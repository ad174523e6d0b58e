/* STAND-IN for the on-device ML library's segmenter source (not served on Maven Central): get hands out the one segmenter. */
package z7;

public final class SegmenterProvider {
    private static final Segmenter segmenter = new Segmenter();

    public static Segmenter get() {
        return segmenter;
    }
}
