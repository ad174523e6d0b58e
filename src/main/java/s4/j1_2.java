package s4;

import android.view.View;

/**
 * A list's bounds as a visibility check reads them, under its short name: the child at an index
 * (a0), the parent's start (w) and end (M), and a child's start (h) and end (k0) with margins.
 */
public interface j1_2 {
    View a0(int index);

    int M();

    int w();

    int h(View child);

    int k0(View child);
}
