/* Stand-in for the media session library's media description: a is the media id. */
package n4;

public class h {
    public final String a;

    public h(String a) {
        this.a = a;
    }
}
