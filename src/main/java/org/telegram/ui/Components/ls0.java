package org.telegram.ui.Components;

import org.telegram.messenger.MessageObject;

/** Told when a message's panel closes (a) or opens (f). */
public interface ls0 {
    void a(MessageObject item);

    void f(MessageObject item);
}
