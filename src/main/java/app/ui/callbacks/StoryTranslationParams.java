/*
 * Serializes a story's translation fields behind a flags word. Value 1 marks translated, 2
 * detectedLng, 4 translatedText and 8 translatedLng. Reading writes the decoded fields back onto
 * the same story item.
 */
package app.ui.callbacks;

import org.telegram.tgnet.InputSerializedData;
import org.telegram.tgnet.OutputSerializedData;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;

public final class StoryTranslationParams extends TLObject {
    public final TL_stories.StoryItem storyItem;
    public int flags = 0;

    public StoryTranslationParams(TL_stories.StoryItem storyItem) {
        this.storyItem = storyItem;
        // Each present field adds its bit. A translated story with only translatedLng gets flags 1
        // + 8 = 9.
        flags += storyItem.translated ? 1 : 0;
        flags += storyItem.detectedLng != null ? 2 : 0;
        flags += storyItem.translatedText != null ? 4 : 0;
        flags += storyItem.translatedLng != null ? 8 : 0;
    }

    @Override
    public final void readParams(InputSerializedData stream, boolean exception) {
        // Fields whose bit is clear keep whatever value the story already had.
        flags = stream.readInt32(true);
        storyItem.translated = ((flags & 1) != 0);
        if ((flags & 2) != 0) {
            storyItem.detectedLng = stream.readString(exception);
        }
        if ((flags & 4) != 0) {
            storyItem.translatedText = TLRPC.TL_textWithEntities.TLdeserialize(stream, stream.readInt32(exception), exception);
        }
        if ((flags & 8) != 0) {
            storyItem.translatedLng = stream.readString(exception);
        }
    }

    @Override
    public final void serializeToStream(OutputSerializedData stream) {
        // A leading int32 of 1 precedes the flags. readParams starts at the flags, so the caller
        // must read that value first.
        stream.writeInt32(1);
        stream.writeInt32(flags);
        if ((flags & 2) != 0) {
            stream.writeString(storyItem.detectedLng);
        }
        if ((flags & 4) != 0) {
            storyItem.translatedText.serializeToStream(stream);
        }
        if ((flags & 8) != 0) {
            stream.writeString(storyItem.translatedLng);
        }
    }
}
