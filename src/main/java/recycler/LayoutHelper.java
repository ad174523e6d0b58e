package recycler;

/** {@link org.telegram.ui.Components.LayoutHelper} under the name that this package's callers use. */
public class LayoutHelper extends org.telegram.ui.Components.LayoutHelper {
}
