package org.telegram.ui.ActionBar;

/** The short name of {@link Theme}. */
public class l6_2 extends Theme {
}
