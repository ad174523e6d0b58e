package org.telegram.ui.Components;

/** The adapter of a list of {@link d31} rows. */
public class r31 {
}
