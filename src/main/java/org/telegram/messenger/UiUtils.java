package org.telegram.messenger;

import java.text.Normalizer;

/** Text helpers of the UI: normalizeSearchText drops accents, so "café" matches "cafe". */
public final class UiUtils {
    private UiUtils() {
    }

    public static String normalizeSearchText(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{Mn}+", "");
    }
}
