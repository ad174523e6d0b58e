package app.tasks4;

import java.util.List;

/** Conflict auto-resolve helpers of OutboxAction. */
public final class ConflictRules {
    private ConflictRules() {
    }

    /**
     * The base a list update was made against, kept as the JSON list [title, sort_order]: the
     * title and the position, or null when the base is missing or not of that form.
     */
    public static Object[] parseListBase(String base) {
        if (base == null) {
            return null;
        }
        try {
            Object parsed = JsonParser.parseBounded(16384, base);
            if (parsed instanceof List && ((List) parsed).size() == 2) {
                Object title = ((List) parsed).get(0);
                Object position = ((List) parsed).get(1);
                if (title instanceof String && position instanceof WireKey) {
                    return new Object[]{title, Integer.valueOf(((WireKey) position).value)};
                }
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }
}
