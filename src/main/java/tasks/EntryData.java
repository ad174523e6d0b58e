package tasks;

import app.tasks4.TaskContent;

/** What a task entry knows about its encoded payloads: the decoder that reads them. */
public final class EntryData {
    /** Turns an encoded payload into task content; an undecodable one throws IllegalArgumentException. */
    public interface Decoder {
        TaskContent decode(String encoded);
    }

    public final Decoder decoder;

    public EntryData(Decoder decoder) {
        this.decoder = decoder;
    }
}
