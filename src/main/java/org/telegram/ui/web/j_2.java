package org.telegram.ui.web;

/** The browser's pages list screen as its list (VariantLayout kind 4) sees it: D loads the rows. */
public class j_2 {
    public h D;
}
