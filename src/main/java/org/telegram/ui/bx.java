package org.telegram.ui;

import java.util.ArrayList;

/** The delegate of a chat list opened to pick chats: hears the picked chats (er items). */
public interface bx {
    boolean z(hx fragment, ArrayList dialogs, CharSequence message, boolean param, boolean notify, int scheduleDate, int option, ba1 topicsFragment);
}
