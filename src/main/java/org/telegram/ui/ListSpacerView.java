package org.telegram.ui;

import android.content.Context;
import android.view.View;

/** Empty room at a list's end, of the height it is given. */
public class ListSpacerView extends View {
    public int height;

    public ListSpacerView(Context context, int height) {
        super(context);
        this.height = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
