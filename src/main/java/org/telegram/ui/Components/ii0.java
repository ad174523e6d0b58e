package org.telegram.ui.Components;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row's holder. */
public class ii0 extends RecyclerView.ViewHolder {
    public ii0(View itemView) {
        super(itemView);
    }
}
