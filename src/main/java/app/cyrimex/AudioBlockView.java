package app.cyrimex;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.messenger.MessageObject;

/** A page block that plays an audio file; messageObject is the audio playing. */
public class AudioBlockView extends FrameLayout {
    public MessageObject messageObject;

    public AudioBlockView(Context context) {
        super(context);
    }
}
