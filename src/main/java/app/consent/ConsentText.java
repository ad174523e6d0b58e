package app.consent;

import util.StringFormatter;
import java.util.List;

public final class ConsentText {

    /** The text version, 1 to 32767. */
    public final int version;

    /** The text's sections. */
    public final List sections;

    /** The locale of this text. */
    public final String locale;

    /** The mode of this text. */
    public final String mode;

    /** The SHA-256 hex of the text. */
    public final String sha256;

    public ConsentText(int version, List sections, String locale,
            String mode, String sha256) {
        // Version, sections, locale and hash are checked before any field is set. The 1 to 32767
        // range matches what fromStorage accepts for a stored consent block.
        if (version < 1 || version > 32767 || !ConsentManifest.validScopes(sections)
                || !ConsentManifest.LOCALES.contains(locale) || !JsonUtil.isSha256Hex(sha256)) {
            throw new IllegalArgumentException("not a consent text");
        }
        this.version = version;
        this.sections = StringFormatter.copyOf(sections);
        this.locale = locale;
        this.mode = mode;
        this.sha256 = sha256;
    }
}
