/*
 * Holds process-wide lookups from id to photo and to document, rebuilt in full by each populate
 * call.
 */
package app.cyrimex;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.tgnet.TLRPC;

public abstract class MediaCache {

    public static final HashMap<Long, TLRPC.Photo> photosById = new HashMap<>();
    public static final HashMap<Long, TLRPC.Document> documentsById = new HashMap<>();
    /**
     * Both maps are cleared first, so ids from an earlier call are gone. Null lists and null
     * entries are skipped, and a duplicate id keeps the last object in list order.
     */
    public synchronized static void populate(ArrayList<TLRPC.Photo> photos, ArrayList<TLRPC.Document> documents) {
        photosById.clear();
        documentsById.clear();

        if (photos != null) {
            for (TLRPC.Photo photo : photos) {
                if (photo != null) {
                    photosById.put(photo.id, photo);
                }
            }
        }

        if (documents != null) {
            for (TLRPC.Document doc : documents) {
                if (doc != null) {
                    documentsById.put(doc.id, doc);
                }
            }
        }
    }
}
