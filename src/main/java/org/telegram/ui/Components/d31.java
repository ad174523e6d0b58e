package org.telegram.ui.Components;

import android.view.View;

import org.telegram.tgnet.TLRPC;

/**
 * One row of a list that a {@link r31} adapter shows. The field names are the short ones that
 * callers use: {@link #a} view type, {@link #d} id, {@link #l}/{@link #m}/{@link #n} title,
 * subtitle and value text, {@link #k} icon, {@link #e} checked, {@link #g} enabled, {@link #q}
 * accent and {@link #r} red text, {@link #z}/{@link #B} int and long values, {@link #G}/{@link #H}
 * objects, {@link #C}/{@link #F} callbacks, {@link #u} a position and {@link #j} a spare int.
 */
public class d31 {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_SHADOW = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_CHECK = 4;
    public static final int TYPE_DETAIL = 5;
    public static final int TYPE_SPACE = 6;
    public static final int TYPE_CHAT = 7;
    public static final int TYPE_SECTION = 8;
    public static final int TYPE_VIEW = 9;
    /** A slider: {@link #z} its value, {@link #G} its range and labels, {@link #C} hears a change, {@link #F} enables it. */
    public static final int TYPE_SLIDER = 15;
    /** A check box row, which {@link app.account.CheckBoxCellFactory} makes and binds. */
    public static final int TYPE_CHECKBOX = 39;

    public int a;
    public int d;
    public int k;
    public int z;
    /** The last row of its section (no divider under it). */
    public boolean j;
    public int u = -1;
    public long B;
    public boolean e;
    public boolean g = true;
    public boolean q;
    public boolean r;
    public CharSequence l;
    public CharSequence m;
    public CharSequence n;
    public Object G;
    public Object H;
    public Object C;
    public Object F;
    public View view;

    public d31(int viewType) {
        this.a = viewType;
    }

    private static d31 of(int viewType, int id, CharSequence text) {
        d31 item = new d31(viewType);
        item.d = id;
        item.l = text;
        return item;
    }

    /** A header with the given id. */
    public static d31 t(int id, CharSequence text) {
        return of(TYPE_HEADER, id, text);
    }

    /** A header. */
    public static d31 b(CharSequence text) {
        return of(TYPE_HEADER, 0, text);
    }

    public static d31 u(CharSequence text) {
        return b(text);
    }

    /** A section gap, with the given id and an optional text under it. */
    public static d31 B(int id, CharSequence text) {
        return of(TYPE_SHADOW, id, text);
    }

    /** A section gap with an optional text. */
    public static d31 C(CharSequence text) {
        return of(TYPE_SHADOW, 0, text);
    }

    /** A tappable text row. */
    public static d31 f(int id, CharSequence text) {
        return of(TYPE_TEXT, id, text);
    }

    /** A tappable text row with an icon. */
    public static d31 c(int id, int icon, CharSequence text) {
        d31 item = of(TYPE_TEXT, id, text);
        item.k = icon;
        return item;
    }

    /** A tappable row with an icon, a title and a value at its end. */
    public static d31 d(int id, int icon, CharSequence title, CharSequence value) {
        d31 item = c(id, icon, title);
        item.n = value;
        return item;
    }

    /** A row with a switch; {@link #e} is its state. */
    public static d31 i(int id, CharSequence text) {
        return of(TYPE_CHECK, id, text);
    }

    /** A row with a title and a value. */
    public static d31 e(int id, CharSequence title, CharSequence value) {
        d31 item = of(TYPE_DETAIL, id, title);
        item.n = value;
        return item;
    }

    /** An empty gap of the given height in px. */
    public static d31 E(int id, int height) {
        d31 item = of(TYPE_SPACE, id, null);
        item.z = height;
        return item;
    }

    /** A section that its screen's factory fills; only its id is set. */
    public static d31 D(int id) {
        return of(TYPE_SECTION, id, null);
    }

    /** A row showing the given view. */
    public static d31 l(int id, View view) {
        d31 item = of(TYPE_VIEW, id, null);
        item.view = view;
        return item;
    }

    /** A row showing the given view (the other short name of {@link #l}). */
    public static d31 j(int id, View view) {
        return l(id, view);
    }

    /** A chat row. */
    public static d31 w(TLRPC.Chat chat) {
        d31 item = of(TYPE_CHAT, chat != null ? (int) chat.id : 0, chat != null ? chat.title : null);
        item.G = chat;
        return item;
    }

    /** A peer row: a chat as {@link #w(TLRPC.Chat)}, a user by name. */
    public static d31 w(org.telegram.tgnet.TLObject peer) {
        if (peer instanceof TLRPC.User) {
            TLRPC.User user = (TLRPC.User) peer;
            d31 item = of(TYPE_CHAT, (int) user.id, org.telegram.messenger.UserObject.getUserName(user));
            item.G = user;
            return item;
        }
        return w((TLRPC.Chat) peer);
    }

    /** One choice among several: a title with a description under it; {@link #L} marks the chosen one. */
    public static d31 y(int id, CharSequence title, CharSequence description) {
        d31 item = of(TYPE_CHECK, id, title);
        item.m = description;
        return item;
    }

    /** A row made by the registered factory of the given class. */
    public static d31 K(Class<? extends c31> factoryClass) {
        return new d31(c31.viewTypeOf(factoryClass));
    }

    /** Whether this row is made by the factory of the given class. */
    public boolean H(Class<? extends c31> factoryClass) {
        c31 factory = c31.forViewType(a);
        return factory != null && factory.getClass() == factoryClass;
    }

    public d31 L(boolean checked) {
        this.e = checked;
        return this;
    }
}
