package androidx.activity;

import android.app.Activity;

/** A component activity under its short name. */
public class i_2 extends Activity {
}
