/* Stand-in for the media player library's video size: width and height in pixels. */
package u2;

public class c0_2 {
    public final int a;
    public final int b;

    public c0_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
