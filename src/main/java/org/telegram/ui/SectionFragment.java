package org.telegram.ui;

import android.os.Bundle;

/** {@link SectionActivity} under the name the wallet's password dialog opens it by (section 6, the cloud password's). */
public class SectionFragment extends SectionActivity {
    public SectionFragment(int section, Bundle args) {
        super(section, args);
    }
}
