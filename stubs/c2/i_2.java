/* Stand-in for the media player library's audio manager helper: e gives the platform's AudioManager. */
package c2;

import android.content.Context;
import android.media.AudioManager;

public final class i_2 {
    private i_2() {
    }

    public static AudioManager e(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
