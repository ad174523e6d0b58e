package org.telegram.tgnet;

import java.util.ArrayList;

/** A bare TL vector answer. */
public class Vector extends TLObject {
    public ArrayList<Object> objects = new ArrayList<>();
}
