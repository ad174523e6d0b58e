package settings;

import audio.session.NoiseSuppression;

import java.util.concurrent.atomic.AtomicReference;

/** The voice recorder's settings: the noise suppression mode a new session gets (off by default). */
public final class RecorderSettings {
    public static final AtomicReference<NoiseSuppression> noiseSuppressionMode =
            new AtomicReference<>(NoiseSuppression.DISABLED);

    private RecorderSettings() {
    }
}
