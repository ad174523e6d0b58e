package org.telegram.ui.web;

/** Told how a web app request ended: whether it completed, and whether it failed. */
public interface n_2 {
    void a(boolean completed, boolean failed);
}
