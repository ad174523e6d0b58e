/*
 * Builds an output's capability profile from up to three sources, tried in order: a plugged-in
 * HDMI intent, the device the audio is routed to, then a stereo 16-bit PCM default. Equality is by
 * content, so a re-read that finds the same encodings and channel count counts as no change to
 * CapabilitiesReceiver.
 */
package audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;

import java.util.Arrays;
import java.util.List;

import collect.XmpArray;
import format.OutputAttributes;

/**
 * What an audio output can play: its encodings and its most channels. An HDMI output that is
 * plugged in tells its own in the sticky HDMI plug intent; otherwise stereo 16-bit PCM.
 */
public final class AudioProfiles {
    public static final XmpArray DEFAULT = new XmpArray(new Object[]{AudioFormat.ENCODING_PCM_16BIT});
    public static final int DEFAULT_MAX_CHANNELS = 2;

    public final int[] encodings;
    public final int maxChannelCount;

    public AudioProfiles(int[] encodings, int maxChannelCount) {
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }

    public static AudioProfiles fromIntent(Context context, Intent intent, OutputAttributes attributes, AudioDeviceInfo routedDevice, List devices) {
        if (intent != null && intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1) {
            int[] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
            if (encodings != null && encodings.length > 0) {
                // The intent's channel-count extra falls back to 8 when it is absent.
                return new AudioProfiles(encodings, intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8));
            }
        }
        if (routedDevice != null) {
            int[] encodings = routedDevice.getEncodings();
            int[] counts = routedDevice.getChannelCounts();
            // Largest channel count the device lists: for example {2, 6} gives 6, while an empty
            // list leaves 0, which becomes 2 below.
            int max = 0;
            for (int count : counts) {
                max = Math.max(max, count);
            }
            // A device that lists no encodings falls through to the default.
            if (encodings.length > 0) {
                return new AudioProfiles(encodings, max > 0 ? max : DEFAULT_MAX_CHANNELS);
            }
        }
        return new AudioProfiles(new int[]{(Integer) DEFAULT.get(0)}, DEFAULT_MAX_CHANNELS);
    }

    @Override
    public boolean equals(Object o) {
        // Arrays.equals compares the encodings element by element in order, so the same encodings
        // listed in another order are unequal.
        return o instanceof AudioProfiles && ((AudioProfiles) o).maxChannelCount == maxChannelCount && Arrays.equals(((AudioProfiles) o).encodings, encodings);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(encodings) * 31 + maxChannelCount;
    }
}
