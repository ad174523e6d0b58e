package app.actions2;

import app.settings2.TextSupplier;

import org.telegram.messenger.LocaleController;

/**
 * Kind 28: a row hint, the format string formatId filled with the texts of parts (e.g. "turn on
 * %s first"), read when the hint is shown.
 */
public final class RowHint implements TextSupplier {
    public final TextSupplier[] parts;
    public final int formatId;
    public final int kind;

    public RowHint(TextSupplier[] parts, int formatId, int kind) {
        this.parts = parts;
        this.formatId = formatId;
        this.kind = kind;
    }

    @Override
    public CharSequence get() {
        Object[] args = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            args[i] = parts[i].get();
        }
        return LocaleController.a0(null, null, formatId, args);
    }
}
