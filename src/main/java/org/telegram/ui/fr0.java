package org.telegram.ui;

/** Gives a list's row scale (a1) and the most rows it may hold (g1). */
public interface fr0 {
    float a1();

    int g1();
}
