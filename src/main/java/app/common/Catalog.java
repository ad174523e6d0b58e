package app.common;

import java.util.List;

/** A page of a remote consent ledger: its entries (ConsentEntry) and the current record (ConsentRecord2). */
public final class Catalog {
    public final List entries;
    public final Object record;

    public Catalog(List entries, Object record) {
        this.entries = entries;
        this.record = record;
    }
}
