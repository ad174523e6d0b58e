/*
 * Stand-in for an outside class under this one name (a Play services internal, not served on
 * Maven Central). Kind 1: the cascading menu's delayed hover step: it closes the next level's menu
 * and opens the hovered item's sub-menu.
 */
package com.google.android.gms.internal.cast;

public final class p_2 implements Runnable {
    public final Object owner;
    public final j.d next;
    public final j.m_2 item;
    public final j.k_2 menu;
    public final boolean flag;
    public final int kind;

    public p_2(Object owner, j.d next, j.m_2 item, j.k_2 menu, boolean flag, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (next != null) {
            next.b.c(false);
        }
        if (item != null && item.enabled && item.hasSubMenu()) {
            item.subMenu.closed = false;
        }
    }
}
