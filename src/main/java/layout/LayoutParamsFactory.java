package layout;

/** {@link org.telegram.ui.Components.LayoutHelper} under the name that this package's callers use. */
public class LayoutParamsFactory extends org.telegram.ui.Components.LayoutHelper {
    /** Linear params: this package's callers lay them out in rows (ChipView keeps them as such). */
    public static android.widget.LinearLayout.LayoutParams frame(int w, int h, int gravity) {
        return createLinear(w, h, gravity);
    }
}
