package org.telegram.ui.Wallet;

/** What a {@link GuardedTouchView} asks before it takes a touch: while locked, it takes none. */
public class TouchLockingHost {
    public boolean locked;
}
