/*
 * Stand-in for androidx's Insets under the app's shrunk name (the served androidx core names it
 * androidx.core.graphics.Insets): four edges, left a, top b, right c, bottom d_2; the app's EdgeInsets.
 */
package g0;

public final class c_2 extends app.util.EdgeInsets {
    /** No insets. */
    public static final c_2 e = new c_2(0, 0, 0, 0);

    public final int a;
    public final int b;
    public final int c;
    public final int d_2;

    private c_2(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
        this.a = left;
        this.b = top;
        this.c = right;
        this.d_2 = bottom;
    }

    public static c_2 b(int left, int top, int right, int bottom) {
        return left == 0 && top == 0 && right == 0 && bottom == 0 ? e : new c_2(left, top, right, bottom);
    }

    /** The larger of the two on each edge. */
    public static c_2 a(c_2 x, c_2 y) {
        return b(Math.max(x.a, y.a), Math.max(x.b, y.b), Math.max(x.c, y.c), Math.max(x.d_2, y.d_2));
    }

    public static c_2 of(androidx.core.graphics.Insets insets) {
        return b(insets.left, insets.top, insets.right, insets.bottom);
    }
}
