package org.telegram.messenger;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * An album (bucket) of the device's gallery: its id, name, cover and entries. Short names: e the
 * entries, a adds one, b an album of videos only.
 */
public class fe_2 {
    public final int bucketId;
    public final String bucketName;
    public final pe_2 coverPhoto;
    public final ArrayList<pe_2> e = new ArrayList<>();
    public final SparseArray<pe_2> photosByIds = new SparseArray<>();
    public boolean b;

    public fe_2(int bucketId, String bucketName, pe_2 coverPhoto) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.coverPhoto = coverPhoto;
    }

    public void a(pe_2 entry) {
        e.add(entry);
        photosByIds.put(entry.C, entry);
    }
}
