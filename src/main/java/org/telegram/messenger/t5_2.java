package org.telegram.messenger;

import android.icu.util.ULocale;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextLanguage;

/**
 * Detects the language of a text on the device, with the platform's text classifier. It runs on
 * the calling thread, which must not be the UI thread; the outcome goes to one of the callbacks.
 */
public class t5_2 {

    public static void d(String text, zb_2 onDetected, yb_2 onFailed, boolean unused) {
        try {
            TextClassificationManager manager = ApplicationLoader.applicationContext.getSystemService(TextClassificationManager.class);
            TextLanguage result = manager.getTextClassifier().detectLanguage(new TextLanguage.Request.Builder(text).build());
            if (result.getLocaleHypothesisCount() == 0) {
                throw new IllegalStateException("no language detected");
            }
            ULocale best = result.getLocale(0);
            onDetected.a(best.getLanguage());
        } catch (Exception e) {
            onFailed.q(e);
        }
    }
}
