package m2;

/** Stand-in for a media player's ranged URI of one segment (see l2.i_2). */
public class j_2 {
}
