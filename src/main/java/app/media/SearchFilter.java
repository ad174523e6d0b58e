package app.media;

import app.settings2.CellSpec;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Search over settings rows. A row matches when its title, subtitle or summary contains the
 * query, compared without case, accents or repeated spaces. A section title row (style 1) is
 * kept in front of the rows of its section that match.
 */
public final class SearchFilter {
    private SearchFilter() {
    }

    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return decomposed.toLowerCase(Locale.ROOT).replaceAll("\\s+", " ").trim();
    }

    public static ArrayList<CellSpec> filter(String query, ArrayList<CellSpec> rows) {
        String needle = normalize(query);
        if (needle.isEmpty()) {
            return new ArrayList<>(rows);
        }
        ArrayList<CellSpec> result = new ArrayList<>();
        CellSpec header = null;
        for (CellSpec row : rows) {
            if (row.item.style == 1) {
                header = row;
                continue;
            }
            if (matches(row.title, needle) || matches(row.subtitle, needle) || matches(row.summary, needle)) {
                if (header != null) {
                    result.add(header);
                    header = null;
                }
                result.add(row);
            }
        }
        return result;
    }

    private static boolean matches(CharSequence text, String needle) {
        return text != null && normalize(text.toString()).contains(needle);
    }
}
