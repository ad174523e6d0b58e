package org.telegram.ui;

import java.util.ArrayList;

/** A chat's message list adapter: the messages sit at positions [J, K). */
public class pl {
    public int J;
    public int K;
    public final ArrayList<Object> messages = new ArrayList<>();

    public ArrayList<Object> L() {
        return messages;
    }
}
