package org.telegram.messenger;

/** Short name under which part of the code creates a DispatchQueue. */
public class h5_2 extends DispatchQueue {
    public h5_2(String name, boolean start) {
        super(name, start);
    }
}
