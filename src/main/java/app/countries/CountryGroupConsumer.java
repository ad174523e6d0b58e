/*
 * Sorts each section's country list by default name, as a BiConsumer over section and countries.
 * The section key plays no part, and the list is reordered in place.
 */
package app.countries;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

import org.telegram.tgnet.TLRPC;

/** Kind 0: puts each section's countries in order of their names. */
public class CountryGroupConsumer implements BiConsumer<String, List<TLRPC.TL_help_country>> {
    public final CountrySelectLayout layout;
    public final int kind;

    public CountryGroupConsumer(CountrySelectLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void accept(String section, List<TLRPC.TL_help_country> countries) {
        // String.valueOf turns a null default_name into the text "null", so such a country sorts
        // under that text instead of throwing; nothing is returned, since the caller's own list is
        // reordered.
        Collections.sort(countries, (a, b) -> String.valueOf(a.default_name).compareTo(String.valueOf(b.default_name)));
    }
}
