package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a recycler.RecyclerList. */
public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
