/*
 * Four track types, each carrying an int code from 0 to 3 that getValue returns for AppConfig.
 */
package app.support;

public enum TrackType implements AppConfig {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    public final int value;

    private TrackType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
