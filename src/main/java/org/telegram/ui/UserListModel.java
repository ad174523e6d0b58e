package org.telegram.ui;

import java.util.ArrayList;

/** Users or chats (objects) with a number each (counts, same index). */
public class UserListModel {
    public final ArrayList<Object> objects = new ArrayList<>();
    public final ArrayList<Integer> counts = new ArrayList<>();
}
