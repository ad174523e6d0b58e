package org.telegram.ui.Components;

import java.util.LinkedHashMap;

/**
 * A wallet's secrets as stored (short name): c whether they are sealed with a key that asks for
 * the user's authentication, d set while they are being sealed anew and not done, e the sealed
 * secrets by name, in their order.
 */
public class lv0 {
    public boolean c;
    public boolean d;
    public Object e = new LinkedHashMap<String, String>();
}
