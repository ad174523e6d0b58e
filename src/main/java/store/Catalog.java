package store;

import java.util.List;

/** The products a store query found (items). */
public class Catalog {
    public final List items;

    public Catalog(List items) {
        this.items = items;
    }
}
