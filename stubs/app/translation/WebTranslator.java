/*
 * STAND-IN for the web translation service that the app's other translator asks (a server that
 * can't be had here). It holds no language model: every text gets no translation, so the caller's
 * failure path runs. It answers on a thread of its own, as the service's client would.
 */
package app.translation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WebTranslator {
    private static final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "WebTranslator");
        t.setDaemon(true);
        return t;
    });

    private WebTranslator() {
    }

    /** Translates text to the language; the request hears the translation, or null. */
    public static void translate(String text, String toLanguage, TranslateRequest request) {
        thread.execute(() -> request.deliver(null, false));
    }
}
