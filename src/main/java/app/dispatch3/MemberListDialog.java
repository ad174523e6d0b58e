package app.dispatch3;

import org.telegram.ui.Components.r31;

/** A sheet listing members in a grid: rows come from items, and a row's u gives its spans. */
public class MemberListDialog {
    public s4.r_2 layoutManager;
    public r31 items;
}
