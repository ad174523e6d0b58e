package w7;

/** {@link org.telegram.ui.Components.LayoutHelper} under the name that this package's callers use. */
public class LayoutParamsFactory extends org.telegram.ui.Components.LayoutHelper {
}
