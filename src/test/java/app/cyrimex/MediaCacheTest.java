/*
 * Checks that MediaCache.populate rebuilds its static id maps on each call, copes with a null
 * entry and lets a later photo with the same id replace an earlier one. Because the maps are
 * static, other tests that populate the cache share this state.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.telegram.tgnet.TLRPC;

public class MediaCacheTest {
    private static TLRPC.Photo photo(long id) {
        TLRPC.Photo p = new TLRPC.Photo();
        p.id = id;
        return p;
    }

    @Test
    public void populateReplacesTheMapsAndTheLaterDuplicateWins() {
        MediaCache.populate(new ArrayList<>(Arrays.asList(photo(9))), null);
        TLRPC.Photo later = photo(1);
        MediaCache.populate(new ArrayList<>(Arrays.asList(photo(1), null, later)), new ArrayList<>());
        // Photo 9 came only from the first call, so its absence shows that the second call
        // replaced the map rather than adding to it.
        assertNull(MediaCache.photosById.get(9L));
        assertSame(later, MediaCache.photosById.get(1L));
        assertEquals(0, MediaCache.documentsById.size());
    }
}
