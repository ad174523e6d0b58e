package org.telegram.messenger;

/** Named state values. */
public class StateStore extends java.util.HashMap<String, Object> {
}
