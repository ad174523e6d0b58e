/*
 * Stand-in for an outside settings holder under the name this code uses: a scale, a count, an
 * offset and a flag.
 */
package o2;

public class d {
    public final float scale;
    public final int count;
    public final int offset;
    public final boolean flag;

    public d(float scale, int count, int offset, boolean flag) {
        this.scale = scale;
        this.count = count;
        this.offset = offset;
        this.flag = flag;
    }
}
