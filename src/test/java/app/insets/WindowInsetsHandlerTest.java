/*
 * Lays out a 1000×2000 host with a 1000×1500 panel at its top and registers an InsetsTarget for
 * that panel. An 800 px ime inset is then passed through W0 with different running animations. The
 * test checks that only a list holding an ime animation reaches the target, and that the inset it
 * gets is reduced to the part overlapping the panel. getInsetsForView returns null for a view that
 * is not inside the host.
 */
package app.insets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WindowInsetsHandlerTest {
    @Test
    public void keyboardProgressReachesTargetsMeasuredFromTheirPlaceInTheHost() {
        FrameLayout host = new FrameLayout(RuntimeEnvironment.getApplication());
        View panel = new View(host.getContext());
        host.addView(panel, new FrameLayout.LayoutParams(1000, 1500));
        // Measured and laid out by hand because no window is attached. The panel's laid-out
        // position, 0 to 1500 in the host, is what the inset is measured against.
        host.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 1000, 2000);

        WindowInsetsHandler handler = new WindowInsetsHandler(host);
        ArrayList<WindowInsetsCompat> received = new ArrayList<>();
        // The anonymous target records every insets value it is given, so the test can count calls
        // and read the bottom inset back.
        handler.listeners.add(new InsetsTarget() {
            @Override
            public View getTargetView() {
                return panel;
            }

            @Override
            public void onInsetsProgress(WindowInsetsCompat insets) {
                received.add(insets);
            }
        });
        // An 800 px bottom ime inset on the 2000 px host puts the keyboard's top edge at y = 1200.
        WindowInsetsCompat insets = WindowInsetsCompat.toWindowInsetsCompat(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 800)).build());

        // a status bar animation alone is not passed on
        handler.W0(insets, Collections.singletonList(new WindowInsetsAnimationCompat(WindowInsets.Type.statusBars(), null, 200)));
        assertEquals(0, received.size());

        handler.W0(insets, Arrays.asList(new WindowInsetsAnimationCompat(WindowInsets.Type.ime(), null, 200)));
        // the panel ends 500 px above the host's bottom, so 300 px of the 800 px keyboard cover it
        assertEquals(300, received.get(0).getInsets(WindowInsets.Type.ime()).bottom);

        // a view outside the host gets nothing
        assertNull(WindowInsetsHandler.getInsetsForView(insets, new View(host.getContext()), host));
    }
}
