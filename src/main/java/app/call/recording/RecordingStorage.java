/*
 * Stores each recording as a pair of files named by its id: audio and JSON metadata. An id must
 * match a fixed digits-dash-hex pattern before any path is built. The methods that write, read or
 * delete metadata are synchronized on the class, so these operations do not interleave.
 * listRecordings finds recordings by their metadata files and loads each one through
 * readRecording.
 */
package app.call.recording;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import app.captions.SortComparator;

import org.telegram.messenger.q7_2;
import org.telegram.messenger.ApplicationLoader;

/**
 * Recording files: audio ({@code .aac}) and metadata ({@code .json}) under
 * {@code getNoBackupFilesDir()/zg_call_recordings}.
 */
public abstract class RecordingStorage {

    public static File getRecordingsDir() {
        return new File(ApplicationLoader.applicationContext.getNoBackupFilesDir(), "zg_call_recordings");
    }

    public static File ensureRecordingsDir() {
        File dir = getRecordingsDir();
        // Returns null when the directory does not exist and cannot be created.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    // Atomic write: temp file, sync, rename.
    public static synchronized boolean writeRecording(RecordingInfo ri) {
        File file = getJsonFile(ri.recordingId);
        // An invalid id, or a directory that cannot be created, fails before any file is opened.
        if (file == null || ensureRecordingsDir() == null) {
            return false;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream fos = new FileOutputStream(tmp)) {
            fos.write(ri.toJson().getBytes(StandardCharsets.UTF_8));
            // The bytes are synced to disk before the rename, so the rename publishes content that
            // has already been written out.
            fos.getFD().sync();
        } catch (Throwable e) {
            q7_2.g(e);
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file);
    }

    /** All readable recordings, sorted; unreadable metadata files are skipped. */
    public static ArrayList<RecordingInfo> listRecordings() {
        ArrayList<RecordingInfo> out = new ArrayList<>();
        File dir = getRecordingsDir();
        File[] files = dir.listFiles();
        // A missing directory makes listFiles return null, which gives an empty list here.
        if (files == null) {
            return out;
        }

        for (File f : files) {
            String name = f.getName();
            if (!name.endsWith(".json")) {
                continue;
            }

            // The id is the file name without its .json suffix. Files whose names fail the id
            // check, or whose content does not parse, come back null and are left out.
            String id = name.substring(0, name.length() - ".json".length());
            RecordingInfo ri = readRecording(id);
            if (ri != null) {
                out.add(ri);
            }
        }
        Collections.sort(out, new SortComparator(9));
        return out;
    }

    public static File getAacFile(String recordingId) {
        if (recordingId == null
                || !recordingId.matches("[0-9]{1,12}-[0-9a-f]{8}")) { // ID shape — no traversal
            return null;
        }
        return new File(getRecordingsDir(), recordingId + ".aac");
    }

    public static File getJsonFile(String recordingId) {
        if (recordingId == null
                || !recordingId.matches("[0-9]{1,12}-[0-9a-f]{8}")) { // ID shape — no traversal
            return null;
        }
        return new File(getRecordingsDir(), recordingId + ".json");
    }

    /** Parsed record or null (missing, unreadable or id mismatch). Reads at most 64 KB. */
    public static synchronized RecordingInfo readRecording(String recordingId) {
        File json = getJsonFile(recordingId);
        if (json == null || !json.isFile()) {
            return null;
        }

        try (FileInputStream in = new FileInputStream(json)) {
            // The buffer length is the file size capped at 64 KB, and the loop fills it until it
            // is full or the stream ends. A larger file is therefore parsed from its first 64 KB
            // only.
            byte[] buf = new byte[(int) Math.min(json.length(), 64 * 1024)];
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) {
                    break;
                }

                off += n;
            }
            RecordingInfo ri = RecordingInfo.fromJson(new String(buf, 0, off, StandardCharsets.UTF_8));
            // A record whose stored id differs from its file name is rejected.
            return ri != null && ri.recordingId.equals(recordingId) ? ri : null;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Deletes both files of a recording (the audio and the metadata) → true only when every
     * existing file was deleted.
     */
    public static synchronized boolean deleteRecording(String recordingId) {
        File aac = getAacFile(recordingId);
        File json = getJsonFile(recordingId);
        boolean ok = true;
        if (aac != null && aac.exists()) {
            ok = aac.delete();
        }

        if (json != null && json.exists()) {
            // The &= operator keeps an earlier failure: if the audio delete failed, a successful
            // metadata delete does not reset ok. A file that does not exist counts as success.
            ok &= json.delete();
        }
        return ok;
    }

}
