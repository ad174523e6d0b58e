package org.telegram.ui.Cells;

import org.telegram.messenger.Transformer;

/** Kind 7: the label of a slider value, made by the given transformer (e.g. 42 gives "42%"). */
public final class aa_2 {
    public final Transformer a;
    public final int b;

    public aa_2(Transformer transformer, int kind) {
        this.a = transformer;
        this.b = kind;
    }
}
