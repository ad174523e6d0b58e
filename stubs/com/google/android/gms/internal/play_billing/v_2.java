package com.google.android.gms.internal.play_billing;

/** Stand-in for the Play Billing Library's internal array-backed immutable list; e is the empty one. */
public final class v_2 extends p_2 {
    public static final v_2 e = new v_2(new Object[0]);

    private final Object[] items;

    public v_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
