package org.telegram.messenger;

import java.util.ArrayList;

/** The map objects (circles, markers) a map keeps until they are removed. */
public class ConnectionRegistry {
    public final ArrayList<Object> mapObjects = new ArrayList<>();
}
