package org.telegram.messenger;

import java.util.HashSet;
import java.util.Set;

/** The collectible gift collections, by slug, whose backdrop can style the wallet card. */
public final class CollectionSlugs {
    public final Set<String> slugs = new HashSet<>();
}
