package s4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row's holder under the app's short package: itemViewType is the view type it shows (kept by OverScroller). */
public class ViewHolder extends RecyclerView.ViewHolder {
    public int itemViewType;

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
