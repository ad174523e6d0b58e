/* Stand-in for the common library's library-version extractor: a picks the value (3 target SDK, 4 min SDK, 5 device form, else installer). */
package kh;

public final class o_2 {
    public final int a;

    public o_2(int a) {
        this.a = a;
    }
}
