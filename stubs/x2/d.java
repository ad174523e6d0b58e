/* Stand-in for the media player library's track checker: a selector with its parameters. */
package x2;

public class d {
    public final n_2 selector;
    public final i_2 parameters;

    public d(n_2 selector, i_2 parameters) {
        this.selector = selector;
        this.parameters = parameters;
    }
}
