/*
 * Round-trips a story's translation fields through StoryTranslationParams: it writes a story
 * marked translated with a translated language, then reads the bytes into an empty StoryItem.
 */
package app.ui.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.tl.TL_stories;

@RunWith(RobolectricTestRunner.class)
public class StoryTranslationParamsTest {
    @Test
    public void translationFieldsRoundTripByTheirFlags() {
        TL_stories.StoryItem story = new TL_stories.StoryItem();
        story.translated = true;
        story.translatedLng = "uz";
        SerializedData out = new SerializedData();
        new StoryTranslationParams(story).serializeToStream(out);

        SerializedData in = new SerializedData(out.toByteArray());
        // The first int32 written is the flags word; with detectedLng left unset it comes out as
        // 1.
        assertEquals(1, in.readInt32(true));
        TL_stories.StoryItem read = new TL_stories.StoryItem();
        new StoryTranslationParams(read).readParams(in, true);
        assertTrue(read.translated);
        assertEquals("uz", read.translatedLng);
        // Its flag was never set, so reading leaves it null.
        assertNull(read.detectedLng);
    }
}
