package audio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.Arrays;
import java.util.List;

import format.OutputAttributes;

/**
 * Follows what the current audio output can play. When the route changes (DispatchTask 23) the
 * capabilities are read again; the listener hears of each real change.
 */
public class CapabilitiesReceiver {
    public final Context context;
    public final OutputAttributes attributes;
    public AudioDeviceInfo routedDevice;
    public AudioProfiles capabilities;
    public Runnable listener;

    public CapabilitiesReceiver(Context context, OutputAttributes attributes) {
        this.context = context;
        this.attributes = attributes;
    }

    /** The outputs the device has now. */
    public List<AudioDeviceInfo> getDevices() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return Arrays.asList(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
    }

    public void onCapabilitiesChanged(AudioProfiles profiles) {
        if (profiles.equals(capabilities)) {
            return;
        }
        capabilities = profiles;
        if (listener != null) {
            listener.run();
        }
    }
}
