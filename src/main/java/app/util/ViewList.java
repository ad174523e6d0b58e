package app.util;

/** {@link app.views.ViewList} under the name the insets handler uses. */
public class ViewList extends app.views.ViewList {
}
