package org.telegram.ui.Components;

import android.content.Context;
import android.widget.TextView;

import org.telegram.tgnet.TLRPC;

/** A chip that shows one chosen country by name. */
public class CountryCell extends TextView {
    public final TLRPC.TL_help_country country;

    public CountryCell(Context context, TLRPC.TL_help_country country) {
        super(context);
        this.country = country;
        setText(country.default_name);
    }
}
