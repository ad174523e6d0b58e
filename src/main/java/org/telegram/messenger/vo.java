package org.telegram.messenger;

/** Another name of MessagesController under which part of the code calls it. */
public class vo extends MessagesController {
    private vo() {
        super(0);
    }
}
