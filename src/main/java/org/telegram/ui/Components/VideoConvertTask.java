/*
 * Copies the video and audio tracks of a file into an MP4 beside it without re-encoding. The
 * extractor reads the samples and the muxer writes them unchanged, and info is filled from the
 * track formats along the way. On success info[0] becomes 1 and callback.output points to the new
 * file. On any failure the error is logged and the partial output is deleted. In both cases the
 * callback is then posted to the UI thread, where info[0] tells which outcome it was.
 */
package org.telegram.ui.Components;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import app.dispatch3.VideoConvertCallback;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;

/**
 * Kind 23, on the background queue: converts a web video to MP4 for the gallery. Its video and
 * sound tracks are copied as they are into an MP4 file beside it; the callback then goes on on the
 * main thread. The info array, shared with the callback, holds [0] 1 once converted, [1] width,
 * [2] height, [3] duration in ms, [4] 1 when it has sound.
 */
public final class VideoConvertTask implements Runnable {
    public final File source;
    public final int[] info;
    public final VideoConvertCallback callback;
    public final int kind;

    public VideoConvertTask(File source, int[] info, VideoConvertCallback callback, int kind) {
        this.source = source;
        this.info = info;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        // Example: clip.webm becomes clip_converted.mp4, while a name with its only dot in front,
        // such as .video, keeps its whole name and gives .video_converted.mp4.
        File output = new File(source.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_converted.mp4");
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(source.getAbsolutePath());
            // Maps each source track index to its muxer track index, with -1 for skipped tracks.
            int[] tracks = new int[extractor.getTrackCount()];
            muxer = new MediaMuxer(output.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            boolean hasVideo = false;
            // The read buffer starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE among
            // the copied tracks, so every sample fits.
            int maxSampleSize = 1 << 20;
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                tracks[i] = -1;
                if (mime != null && mime.startsWith("video/")) {
                    hasVideo = true;
                    info[1] = format.getInteger(MediaFormat.KEY_WIDTH);
                    info[2] = format.getInteger(MediaFormat.KEY_HEIGHT);
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        // The format gives microseconds, so dividing by 1000 gives ms: 12500000
                        // becomes 12500.
                        info[3] = (int) (format.getLong(MediaFormat.KEY_DURATION) / 1000);
                    }
                } else if (mime != null && mime.startsWith("audio/")) {
                    info[4] = 1;
                } else {
                    // Tracks of other mime types are never selected, so the extractor never
                    // returns their samples.
                    continue;
                }
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    maxSampleSize = Math.max(maxSampleSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
                // Every addTrack has to come before muxer.start, which is why this loop finishes
                // first.
                tracks[i] = muxer.addTrack(format);
                extractor.selectTrack(i);
            }
            // A file with only sound is rejected, and the catch block deletes the output.
            if (!hasVideo) {
                throw new IOException("no video track in " + name);
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(maxSampleSize);
            MediaCodec.BufferInfo sample = new MediaCodec.BufferInfo();
            int size;
            // A negative size means no selected track has samples left.
            while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                // The sync flag is carried over so the MP4 marks its key frames.
                boolean keyFrame = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
                sample.set(0, size, extractor.getSampleTime(), keyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                // The extractor returns only selected tracks, so this lookup never gives -1.
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, sample);
                extractor.advance();
            }
            muxer.stop();
            // This is set only after stop returns, so 1 means the file is complete.
            info[0] = 1;
            callback.output = output;
        } catch (Exception e) {
            FileLog.e(e);
            // info[0] is not set on this path.
            output.delete();
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    // Errors on release are swallowed so the callback below is still posted.
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
        // This runs after both success and failure.
        AndroidUtilities.runOnUIThread(callback);
    }
}
