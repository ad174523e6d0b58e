/*
 * Tracks which cached entries the user has selected, keeping per-type and total byte counts in
 * step with the selection. toggleSelection is the entry point: it flips an entry's membership,
 * adjusts the counts, and then updates a per-type flag (in auto-download mode) or the set of
 * dialogs whose entries are all selected (otherwise). Entries are kept in lists by media type.
 */
package app.media.cache;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.telegram.ui.v6_2;
import org.telegram.ui.w6_2;

public final class CacheSelection {
    public final boolean autoDownload;
    public long photoBytes;
    public long videoBytes;
    public long musicBytes;
    public long gifBytes;
    public long documentBytes;
    public long totalSize;
    public final ArrayList photoEntries = new ArrayList();
    public final ArrayList videoEntries = new ArrayList();

    public boolean photosComplete;
    public boolean musicComplete;
    public boolean gifsComplete;
    public boolean documentsComplete;
    public boolean videosComplete;

    public final ArrayList documentEntries = new ArrayList();
    public final ArrayList musicEntries = new ArrayList();
    public final ArrayList gifEntries = new ArrayList();

    /**
     * CacheEntry defines no equals or hashCode, so membership here is by instance.
     */
    public final HashSet selectedEntries = new HashSet();
    public final HashSet dialogIds = new HashSet();
    public final HashSet completedDialogs = new HashSet();

    public final LongSparseArray chatsById = new LongSparseArray();
    public ArrayList pendingItems = new ArrayList();

    public CacheSelection(boolean autoDownloadParam) {
        this.autoDownload = autoDownloadParam;
    }

    public final void updateTypeState(int mediaType, boolean selected) {
        if (!autoDownload) {
            return;
        }
        // Deselecting one entry is enough to make its type incomplete, so no scan is needed;
        // selecting one needs a full rescan.
        if (!selected) {
            if (mediaType == 0) {
                photosComplete = false;
            } else if (mediaType == 1) {
                videosComplete = false;
            } else if (mediaType == 2) {
                documentsComplete = false;
            } else if (mediaType == 3) {
                musicComplete = false;
            } else if (mediaType == 4) {
                gifsComplete = false;
            }
        } else {
            if (mediaType == 0) {
                photosComplete = isTypeComplete(mediaType, photoEntries);
            } else if (mediaType == 1) {
                videosComplete = isTypeComplete(mediaType, photoEntries);
            } else if (mediaType == 2) {
                documentsComplete = isTypeComplete(mediaType, videoEntries);
            } else if (mediaType == 3) {
                musicComplete = isTypeComplete(mediaType, documentEntries);
            } else if (mediaType == 4) {
                gifsComplete = isTypeComplete(mediaType, musicEntries);
            } else if (mediaType == 7) {
                isTypeComplete(mediaType, gifEntries);
            }
        }
    }

    public final boolean isTypeComplete(int mediaType, ArrayList entries) {
        // Only entries whose type matches count, so a list with no matching entries, or an empty
        // list, reports complete.
        for (int i = 0; i < entries.size(); i++) {
            if (((CacheEntry) entries.get(i)).type == mediaType) {
                if (!selectedEntries.contains(entries.get(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    // A dialog counts as completed when every entry of every one of its type groups is selected.
    public final void refreshCompletedDialogs() {
        if (autoDownload) {
            return;
        }
        dialogIds.clear();
        Iterator it = selectedEntries.iterator();
        while (it.hasNext()) {
            long dialogId = ((CacheEntry) it.next()).dialogId;
            // Entries with dialog id 0 are left out, so they never make a dialog complete.
            if (dialogId != 0) {
                dialogIds.add(dialogId);
            }
        }
        completedDialogs.clear();
        for (Long l : (HashSet<Long>) dialogIds) {
            v6_2 group = (v6_2) chatsById.get(l.longValue());
            // An id with no group in chatsById is skipped and never counts as complete.
            if (group != null) {
                boolean isComplete = true;
                for (int i = 0; i < group.d.size(); i++) {
                    Iterator it2 = ((w6_2) group.d.valueAt(i)).b.iterator();
                    while (it2.hasNext()) {
                        if (!selectedEntries.contains((CacheEntry) it2.next())) {
                            isComplete = false;
                            // The first unselected entry ends both loops, since one is enough to
                            // rule the dialog out.
                            break;
                        }
                    }
                    if (!isComplete) {
                        break;
                    }
                }
                if (isComplete) {
                    // The value added is group.a from the group object, not the id used to look it
                    // up.
                    completedDialogs.add(group.a);
                }
            }
        }
    }

    public final void clearSelection() {
        totalSize = 0;
        selectedEntries.clear();
        completedDialogs.clear();
    }

    public final ArrayList getEntries(int mediaType) {
        // Types 0 and 1 share one list; any type without a case here gives null.
        if (mediaType == 0 || mediaType == 1) {
            return photoEntries;
        }
        if (mediaType == 2) {
            return videoEntries;
        }
        if (mediaType == 3) {
            return documentEntries;
        }
        if (mediaType == 4) {
            return musicEntries;
        }
        if (mediaType == 7) {
            return gifEntries;
        }
        return null;
    }

    public final long getTypeBytes(int mediaType) {
        if (mediaType == 0) {
            return photoBytes;
        }
        if (mediaType == 1) {
            return videoBytes;
        }
        if (mediaType == 2) {
            return documentBytes;
        }
        if (mediaType == 3) {
            return musicBytes;
        }
        if (mediaType == 4) {
            return gifBytes;
        }
        // Types without their own counter, including 7, give -1.
        return -1;
    }

    public final void updateTypeBytes(CacheEntry entry, boolean selected) {
        long delta = entry.size;
        if (!selected) {
            delta = -delta;
        }
        // An entry of a type outside 0-4 changes no per-type counter, though toggleSelection still
        // changes totalSize.
        if (entry.type == 0) {
            photoBytes += delta;
        } else if (entry.type == 1) {
            videoBytes += delta;
        } else if (entry.type == 2) {
            documentBytes += delta;
        } else if (entry.type == 3) {
            musicBytes += delta;
        } else if (entry.type == 4) {
            gifBytes += delta;
        }
    }

    public final boolean hasNoEntries() {
        // The music and gif lists are not checked, and pendingItems counts only when autoDownload
        // is off.
        return photoEntries.isEmpty() && videoEntries.isEmpty() && documentEntries.isEmpty() && (autoDownload || pendingItems.isEmpty());
    }

    /**
     * For example, selecting a type-1 entry of 500 bytes adds 500 to videoBytes and totalSize, and
     * toggling it again takes both back down.
     */
    public final void toggleSelection(CacheEntry entry) {
        if (selectedEntries.contains(entry)) {
            selectedEntries.remove(entry);
            updateTypeBytes(entry, false);
            totalSize -= entry.size;
            updateTypeState(entry.type, false);
        } else {
            selectedEntries.add(entry);
            updateTypeBytes(entry, true);
            totalSize += entry.size;
            updateTypeState(entry.type, true);
        }
        // The completed-dialog set is rebuilt on every toggle; in auto-download mode this call
        // returns at once.
        refreshCompletedDialogs();
    }
}
