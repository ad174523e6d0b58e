package org.telegram.messenger;

/** The message that an action is to be carried out on. */
public class AttachedMessage {
}
