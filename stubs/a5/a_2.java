/* The WebView support library's web message under the app's shrunk name: the served androidx.webkit one. */
package a5;

import androidx.webkit.WebMessageCompat;

public class a_2 extends WebMessageCompat {
    public a_2(String data) {
        super(data);
    }

    public a_2(byte[] arrayBuffer) {
        super(arrayBuffer);
    }
}
