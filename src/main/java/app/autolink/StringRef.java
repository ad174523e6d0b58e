package app.autolink;

import app.settings2.TextSupplier;

import org.telegram.messenger.LocaleController;

/**
 * An int value with a kind. Kinds 14 and 15 are row texts: the string whose resource id is the
 * value, read when the row is shown.
 */
public final class StringRef implements TextSupplier {
    public final int value;
    public final int kind;

    public StringRef(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public CharSequence get() {
        return LocaleController.N0(value, null);
    }
}
