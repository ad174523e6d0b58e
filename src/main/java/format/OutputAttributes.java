package format;

import android.media.AudioAttributes;

/** The audio attributes a sink plays with. */
public final class OutputAttributes {
    public final AudioAttributes attributes;

    public OutputAttributes(AudioAttributes attributes) {
        this.attributes = attributes;
    }
}
