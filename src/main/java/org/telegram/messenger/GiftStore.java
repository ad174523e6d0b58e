package org.telegram.messenger;

import org.telegram.ui.Components.ObjectHolder;

/** What the account knows of collectible gifts: the collections (a CollectionSlugs in collections.value). */
public final class GiftStore {
    public final ObjectHolder collections = new ObjectHolder(new CollectionSlugs());
}
