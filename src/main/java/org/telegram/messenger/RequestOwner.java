package org.telegram.messenger;

/** What a shared request callback acts on when the answer comes: a controller or a service. */
public interface RequestOwner {
}
