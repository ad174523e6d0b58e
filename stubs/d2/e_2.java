package d2;

/** Stand-in for the media library's horizontal-text-in-vertical-context span (a marker). */
public final class e_2 {
}
