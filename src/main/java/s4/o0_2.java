package s4;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView row's layout params under its short name. */
public class o0_2 extends RecyclerView.LayoutParams {
    public o0_2(int width, int height) {
        super(width, height);
    }
}
