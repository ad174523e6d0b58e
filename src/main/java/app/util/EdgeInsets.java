/*
 * Immutable set of four integer edge offsets (left, top, right, bottom) that converts to and from
 * android.graphics.Insets. Instances come from the constructor or from `of`, which hands back the
 * shared ZERO for an all-zero input. `merge` combines two insets side by side, and `fromInsets`
 * reads each side through static accessors before going through `of`. Equality and hashing compare
 * all four fields, so a fresh all-zero instance still equals ZERO.
 */
package app.util;

import android.graphics.Insets;

import app.common.InsetsFactory;
import app.dispatch3.AudioBuffer;

public class EdgeInsets {
    public static final EdgeInsets ZERO = new EdgeInsets(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger value on each side: a=(4,0,0,8) and b=(2,6,0,3) give (4,6,0,8). Two
     * all-zero inputs give the shared ZERO.
     */
    public static EdgeInsets merge(EdgeInsets a, EdgeInsets b) {
        return of(Math.max(a.left, b.left), Math.max(a.top, b.top), Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    /**
     * Returns the ZERO singleton only when every side is 0. Callers should still compare with
     * equals rather than ==, since the public constructor can build other zero instances.
     */
    public static EdgeInsets of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return ZERO;
        }
        return new EdgeInsets(left, top, right, bottom);
    }

    public static EdgeInsets fromInsets(Insets insets) {
        return of(AudioBuffer.leftOf(insets), AudioBuffer.topOf(insets), AudioBuffer.rightOf(insets), MultiRoleAdapter.bottomOf(insets));
    }

    public final Insets toInsets() {
        return InsetsFactory.create(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check means an instance of a subclass never equals an EdgeInsets.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EdgeInsets edgeInsets = (EdgeInsets) o;
        return this.bottom == edgeInsets.bottom && this.left == edgeInsets.left && this.right == edgeInsets.right && this.top == edgeInsets.top;
    }

    @Override
    public final int hashCode() {
        // Computes left·31³ + top·31² + right·31 + bottom, wrapping on int overflow.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Insets{left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        sb.append(this.bottom);
        sb.append('}');
        return sb.toString();
    }
}
