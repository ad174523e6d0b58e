package app.codec;

/** A named codec setting and its value, as handed to MediaFormat. */
public class CodecSetting {
    public final String key;
    public final int value;

    public CodecSetting(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
