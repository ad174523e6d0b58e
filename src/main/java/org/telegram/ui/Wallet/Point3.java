/*
 * Holds a mutable three-component float point with no behavior.
 */
package org.telegram.ui.Wallet;

public final class Point3 {
    public float x, y, z;
}
