package org.telegram.ui;

/** One action offered for a message. */
public class ActionItem {
}
