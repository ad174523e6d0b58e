package org.telegram.ui.web;

/** Loads the browser's pages list page by page: h while more can come, d asks for the next page. */
public abstract class h {
    public boolean h = true;

    public abstract void d();
}
