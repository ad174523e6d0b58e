package org.telegram.messenger;

/** The edit state of a media entry in the editor; z is the base value it starts from. */
public class he_2 {
    public float z;
}
