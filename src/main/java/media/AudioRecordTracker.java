package media;

import android.media.AudioRecord;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Keeps the microphone captures that were opened, while they are in use, so they can be counted. */
public final class AudioRecordTracker {
    public static final Set<AudioRecord> open = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private AudioRecordTracker() {
    }

    public static AudioRecord track(AudioRecord record) {
        open.add(record);
        return record;
    }
}
