package org.telegram.ui;

import java.util.HashMap;

/** A chat's info screen; cache holds what was loaded for it from the local database. */
public class ChatInfoView {
    public HashMap cache;
}
