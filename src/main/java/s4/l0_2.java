package s4;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** A list's item animator under its short name. */
public class l0_2 extends DefaultItemAnimator {
}
