/*
 * STAND-IN for the WebView support library's web message (androidx.webkit is not served on Maven
 * Central): string data or array-buffer bytes.
 */
package a5;

public class a_2 {
    public final String data;
    public final byte[] arrayBuffer;

    public a_2(String data) {
        this.data = data;
        this.arrayBuffer = null;
    }

    public a_2(byte[] arrayBuffer) {
        this.data = null;
        this.arrayBuffer = arrayBuffer;
    }
}
