package parsers;

import cloudimport.ImportUtils;
import cloudimport.ValidationException;

/** Reads a folder of an exported file: its title (not empty), its place in the file and when it was made. */
public class FolderParser {
    /** A read folder: its title, sort order and creation time as wire text. */
    public static final class Parsed {
        public final String title;
        public final int sortOrder;
        public final String createdAt;

        public Parsed(String title, int sortOrder, String createdAt) {
            this.title = title;
            this.sortOrder = sortOrder;
            this.createdAt = createdAt;
        }
    }

    /** The folder at index; a missing creation time (0 or less) takes the export's time (s). */
    public Parsed parse(int index, long createdAtMs, long exportedAtSeconds, String title) throws ValidationException {
        String trimmed = title == null ? "" : title.trim();
        if (trimmed.isEmpty()) {
            throw new ValidationException("title");
        }
        long exportedAtMs = exportedAtSeconds * 1000L;
        long time = createdAtMs > 0L ? createdAtMs : exportedAtMs;
        return new Parsed(trimmed, index, ImportUtils.formatTime(time, "created_at", Math.max(time, exportedAtMs)));
    }
}
