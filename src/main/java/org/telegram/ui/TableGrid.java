package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.Components.ChartView;

/** A grid around a chart; the saturation that its slider sets is shared by every grid. */
public class TableGrid extends FrameLayout {
    public static float saturation = 0.2f;
    public final ChartView chartView;

    public TableGrid(Context context) {
        super(context);
        chartView = new ChartView(context);
        addView(chartView);
    }
}
