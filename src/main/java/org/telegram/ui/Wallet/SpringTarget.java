package org.telegram.ui.Wallet;

/** Follows the frames of its springs, told apart by kind. */
public interface SpringTarget {
    void onSpringUpdate(int kind, float value);
}
