package playback;

import loading.AudioSinkHandle;

/** An audio sink made for capabilities, with the processors it runs audio through. */
public final class DrawableRenderer implements AudioSinkHandle {
    public final MessageRecord capabilities;
    public final ScrollableList processors;

    public DrawableRenderer(MessageRecord capabilities, ScrollableList processors) {
        this.capabilities = capabilities;
        this.processors = processors;
    }
}
