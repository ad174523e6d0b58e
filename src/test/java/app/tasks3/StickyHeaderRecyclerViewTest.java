/*
 * Checks that a StickyHeaderRecyclerView, drawn with stickies enabled and a clip band over its
 * whole height, keeps one active sticky background for each of three rows at different tops. Rows
 * are laid out for real first, so the draw pass has positions to work from.
 */
package app.tasks3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickyHeaderRecyclerViewTest {
    /**
     * A 50-pixel view that also implements SafeRunnable, used as the view of every holder the test
     * adapter creates.
     */
    static final class Row extends View implements SafeRunnable {
        Row(Context context) {
            super(context);
            setMinimumHeight(50);
        }
    }

    @Test
    public void rowsAtDistinctTopsEachGetAStickyBackground() {
        Context context = RuntimeEnvironment.getApplication();
        StickyHeaderRecyclerView list = new StickyHeaderRecyclerView(context);
        list.setLayoutManager(new s4.a0_2());
        // A linear layout manager gets the scroll helper with its listeners.
        assertNotNull(list.scrollHelper);
        list.setAdapter(new s4.g0_2() {
            @Override
            public int b() {
                return 3;
            }

            @Override
            public s4.d1_2 x(ViewGroup parent, int viewType) {
                return new s4.d1_2(new Row(parent.getContext()));
            }

            @Override
            public void t(s4.d1_2 holder, int position) {
            }
        });
        // Three 50-pixel rows stack at tops 0, 50 and 100 inside the 400-pixel list, giving three
        // distinct tops.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 400);
        list.stickyEnabled = true;
        // The clip band spans 0 to 400, the full height, so no row falls outside it.
        list.clipTop = 0;
        list.clipBottom = 400;
        // Drawing into a 200x400 bitmap runs the pass that fills activeStickies.
        list.draw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)));
        assertEquals(3, list.activeStickies.size());
    }
}
