package org.telegram.ui.Wallet;

import android.text.TextUtils;

import app.settings2.TextSupplier;

/** Kind 25: a row text made of two texts, a then b. */
public final class l8_2 implements TextSupplier {
    public final TextSupplier a;
    public final TextSupplier b;
    public final int kind;

    public l8_2(int kind, TextSupplier a, TextSupplier b) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public CharSequence get() {
        return TextUtils.concat(a.get(), b.get());
    }
}
