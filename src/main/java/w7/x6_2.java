package w7;

/** {@link org.telegram.ui.Components.LayoutHelper} under the short name that the community screen uses. */
public class x6_2 extends org.telegram.ui.Components.LayoutHelper {
}
