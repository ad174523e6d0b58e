package org.telegram.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import app.holder.SharedHolder;
import drawing.RectPainter;
import effects.RuleFactory;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The Premium preview screen, opened from a feature (type) for a source such as "gifts". Its
 * background is the Premium gradient, slid sideways as progress grows, or the plain background
 * colour when solidBackground is set.
 */
public class PremiumPreviewFragment extends BaseFragment {
    public final int type;
    public final String source;
    public RuleFactory gradientTools;
    public boolean solidBackground;
    public float progress;
    public FrameLayout contentView;

    public PremiumPreviewFragment(int type, String source) {
        this.type = type;
        this.source = source;
    }

    @Override
    public View createView(Context context) {
        gradientTools = new RuleFactory(0xff6b93ff, 0xffd664ff);
        RectPainter background = new SharedHolder(new Paint(), this);
        contentView = new FrameLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                background.draw(canvas, 0, 0, getMeasuredWidth(), getMeasuredHeight());
                super.dispatchDraw(canvas);
            }
        };
        contentView.setWillNotDraw(false);
        fragmentView = contentView;
        return fragmentView;
    }
}
