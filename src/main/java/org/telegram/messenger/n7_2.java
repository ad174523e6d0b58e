package org.telegram.messenger;

/** Short name under which part of the code calls FileLoader. */
public class n7_2 extends FileLoader {
    private n7_2() {
        super(0);
    }
}
