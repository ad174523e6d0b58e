package org.telegram.messenger;

/** The short name of {@link ChatCallback}. */
public interface jo extends ChatCallback {
}
