package org.telegram.ui;

/** How far an attachment preview has appeared (d, 0 to 1). */
public class oc1 {
    public float d;
}
