package org.telegram.ui.Components;

import android.content.Context;
import android.util.Property;

/** A sliding panel (ya_2) whose offset is animated through IN_OUT_OFFSET_Y2 as it slides in and out. */
public class InOutLayout extends ya_2 {
    public static final Property<InOutLayout, Float> IN_OUT_OFFSET_Y2 = new Property<InOutLayout, Float>(Float.class, "inOutOffsetY") {
        @Override
        public Float get(InOutLayout layout) {
            return layout.getTranslationY();
        }

        @Override
        public void set(InOutLayout layout, Float value) {
            layout.setInOutOffset(value);
        }
    };

    public InOutLayout(Context context) {
        super(context);
    }

    public void setInOutOffset(float offset) {
        setTranslationY(offset);
    }
}
