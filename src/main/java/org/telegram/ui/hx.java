package org.telegram.ui;

import android.os.Bundle;

/** The short name of {@link DialogsActivity}. */
public class hx extends DialogsActivity {
    public hx(Bundle args) {
        super(args);
    }
}
