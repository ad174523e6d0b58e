package app.drawing3;

import android.view.View;

/** Two views scaled about a pivot at 70% of their width, kept there on each layout change. */
public class PivotViews {
    public View leftView;
    public View rightView;
}
