package app.views;

import java.util.ArrayList;

/** The views (or drawables) that a binder has registered, in order. */
public class ViewList extends ArrayList {
}
