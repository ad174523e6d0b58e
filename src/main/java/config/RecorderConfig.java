package config;

import android.content.Context;

/**
 * What a voice-recording session is built from: the context, where its files go, the noise
 * suppression mode and whether it is on, the host that hears its state, the sink of its output
 * files and its log.
 */
public final class RecorderConfig {
    public final Object context;
    public final int kind;
    public Object outputDir;
    public Object noiseSuppression;
    public boolean enabled;
    public Object callbacks;
    public Object holder;
    public Object dependencyKey;

    public RecorderConfig(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
