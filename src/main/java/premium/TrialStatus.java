/*
 * Unpacks a Catalog pair into a typed offer from its first element and a title from its second.
 */
package premium;

import n4.Catalog;

public final class TrialStatus {
    public final KeptDeletedEvent offer;
    public final String title;

    public TrialStatus(Catalog catalog) {
        this.offer = (KeptDeletedEvent) catalog.first;
        this.title = (String) catalog.second;
    }

}
