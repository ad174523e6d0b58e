package org.telegram.ui;

/** The state kept for one item of a group, created on first use and then looked up. */
public class NestedState {
}
