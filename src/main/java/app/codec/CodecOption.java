/*
 * Int-valued CodecSetting; the key and value go straight to the superclass constructor.
 */
package app.codec;

public final class CodecOption extends CodecSetting {

    public CodecOption(String key, int value) {
        super(key, value);
    }
}
