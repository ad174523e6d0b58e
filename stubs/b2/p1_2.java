/* Stand-in for the media player library's track group: a the number of tracks, b its id. */
package b2;

public final class p1_2 {
    public final int a;
    public final String b;

    public p1_2(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
