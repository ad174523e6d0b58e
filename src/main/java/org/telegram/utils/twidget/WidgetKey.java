/*
 * Pairs an AppConfig origin with an int slot, both final fields.
 */
package org.telegram.utils.twidget;

public final class WidgetKey {
    public final AppConfig origin;
    public final int slot;

    public WidgetKey(AppConfig origin, int slot) {
        this.origin = origin;
        this.slot = slot;
    }
}
