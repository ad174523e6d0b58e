package holders;

import android.view.View;

import org.telegram.ui.Components.SimpleHolder;

/** Makes a list row's holder for a view, sized width x height (layout params values, -1 match, -2 wrap). */
public final class HolderFactory {
    private HolderFactory() {
    }

    public static s4.d1_2 wrap(View view, View sized, int width, int height) {
        sized.setLayoutParams(new s4.o0_2(width, height));
        return new SimpleHolder(view);
    }
}
