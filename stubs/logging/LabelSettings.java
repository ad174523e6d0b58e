/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the labeller's settings as its log events carry them (the confidence threshold).
 */
package logging;

import org.telegram.messenger.ConfigData;

public final class LabelSettings {
    public final Object confidenceThreshold;

    public LabelSettings(ConfigData data) {
        this.confidenceThreshold = data.value;
    }
}
