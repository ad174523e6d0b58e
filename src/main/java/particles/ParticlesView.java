/*
 * Draws a scatter of small dots whose number grows with the view's area. The random generator is
 * seeded from the size, so every redraw at one size repeats the same pattern.
 */
package particles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/** Small stars scattered over the view (count per 100 dp square), drawn behind a header. */
public class ParticlesView extends View {
    public final int density;
    public int color = 0x66ffffff;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ParticlesView(Context context, int density) {
        super(context);
        this.density = density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(color);
        float unit = getResources().getDisplayMetrics().density * 100;
        // density dots per 100 dp square: density 4 over a 200 by 100 dp view gives 8.
        int count = (int) (density * getWidth() * getHeight() / (unit * unit));
        Random random = new Random(getWidth() * 31L + getHeight());
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(random.nextFloat() * getWidth(), random.nextFloat() * getHeight(), 1.5f * getResources().getDisplayMetrics().density, paint);
        }
    }
}
