package app.dispatch3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The row of gift slots; a slot's placeholder is kept, and what fills the slot goes over it. */
public class SlotContainer extends FrameLayout {
    public final View[] slots;
    public final View[] filled;

    public SlotContainer(Context context, int count) {
        super(context);
        slots = new View[count];
        filled = new View[count];
        for (int i = 0; i < count; i++) {
            slots[i] = new View(context);
            addView(slots[i]);
        }
    }

    public void setSlot(int slot, View view) {
        if (filled[slot] != null) {
            removeView(filled[slot]);
        }
        filled[slot] = view;
        addView(view);
    }
}
