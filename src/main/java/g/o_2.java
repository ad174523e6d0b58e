package g;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid span size lookup under its short name: i gives the spans a position takes. */
public abstract class o_2 extends GridLayoutManager.SpanSizeLookup {
    public abstract int i(int position);

    @Override
    public final int getSpanSize(int position) {
        return i(position);
    }
}
