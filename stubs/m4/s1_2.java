/* Stand-in for the media session library's session result: a is its result code (0 success, negative errors). */
package m4;

public final class s1_2 {
    public final int a;

    public s1_2(int resultCode) {
        this.a = resultCode;
    }
}
