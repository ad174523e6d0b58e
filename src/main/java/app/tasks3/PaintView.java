package app.tasks3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.paint.Brush;

/** The drawing layer with its entities, tool panels and the brush in use. */
public class PaintView extends BasePaintView {
    /** A panel that can be shown. */
    public static final class Panel {
        public boolean visible;

        public void show() {
            visible = true;
        }
    }

    /** The top tool bar. */
    public static final class Toolbar {
        public final Panel panel = new Panel();
    }

    /** The bottom panel. */
    public static final class BottomPanel {
        public boolean hidden;

        public void setViewHidden(boolean hidden) {
            this.hidden = hidden;
        }
    }

    /** The colour row; selected is the index picked. */
    public static final class ColorSwatches {
        public int selected;

        public void select(int index) {
            selected = index;
        }
    }

    public final ViewGroup entitiesContainer;
    public final Toolbar toolbar = new Toolbar();
    public final BottomPanel bottomPanel = new BottomPanel();
    public final ColorSwatches colorSwatches = new ColorSwatches();
    public View currentEntity;
    public boolean skipNextComplete;
    public Brush brush;

    public PaintView(Context context) {
        super(context);
        entitiesContainer = new FrameLayout(context);
        addView(entitiesContainer);
    }

    public View getSelectedEntity() {
        return currentEntity;
    }

    public void selectEntity(View entity, boolean animated) {
        currentEntity = entity;
    }

    public void setBrush(Brush brush) {
        this.brush = brush;
    }

    /** Removes every entity. */
    public void clearEntities() {
        currentEntity = null;
        entitiesContainer.removeAllViews();
    }
}
