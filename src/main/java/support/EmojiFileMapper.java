/*
 * Opens a content URI read-only and maps the whole file into memory. It returns null when the
 * resolver gives no descriptor or any step throws.
 */
package support;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/** Maps a provider's font file into memory, read-only; null when it cannot be opened. */
public final class EmojiFileMapper {
    private EmojiFileMapper() {
    }

    public static MappedByteBuffer map(Context context, Uri uri) {
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (descriptor == null) {
                return null;
            }
            // The mapped buffer stays valid after the stream and descriptor are closed, because a
            // mapping does not depend on the channel that made it.
            try (FileInputStream stream = new FileInputStream(descriptor.getFileDescriptor())) {
                FileChannel channel = stream.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (Exception e) {
            return null;
        }
    }
}
