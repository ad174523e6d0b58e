/*
 * STAND-IN for the WebView support library's message port (androidx.webkit is not served on Maven
 * Central): b is the boundary port it wraps; kind tells the role it was made for.
 */
package a8;

public class d {
    public final int kind;
    public Object b;

    public d(int kind) {
        this.kind = kind;
    }
}
