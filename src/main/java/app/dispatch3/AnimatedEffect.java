package app.dispatch3;

import android.graphics.Canvas;

/** An animated effect drawn inside given bounds, one frame per update. */
public interface AnimatedEffect {
    void setBounds(int left, int top, int right, int bottom);

    void update();

    void draw(Canvas canvas, int color);
}
