package cloudimport;

import java.util.Map;
import java.util.Set;

/** The user's choices for an import: new titles by item key, and the keys left out. */
public final class ImportSelection {
    public final Map<String, String> renames;
    public final Set<String> skipped;

    public ImportSelection(Map<String, String> renames, Set<String> skipped) {
        this.renames = renames;
        this.skipped = skipped;
    }
}
