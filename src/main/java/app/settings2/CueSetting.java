/*
 * Pairs a cue serializer with a two-way switch whose backing store is picked by kind.
 * serializeCues writes each cue's bundle form into one marshalled Parcel byte array; a cue that
 * holds a bitmap also gets PNG bytes under the key CueBundleDecoder kind 1 decodes. setChecked and
 * get read and write the same store for a given kind: kind 0 uses the quick-translate preference,
 * and any other kind the show_tab shared preference.
 */
package app.settings2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;

import com.google.common.collect.ImmutableList;

import app.actions.TaskRunner;
import app.settings.Settings2;
import app.support.Checks;
import app.support.ZgTaskPrefs;
import app.translation.ItemFactoryAlt;
import app.translation.TranslationProviders;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;

public final class CueSetting implements CheckedSetting {
    public final int kind;

    public CueSetting(int kind) {
        this.kind = kind;
    }

    /**
     * Encodes the cues as plain bundles, bitmaps as PNG bytes, together with the given time
     * into a marshalled parcel.
     */
    public static byte[] serializeCues(ImmutableList cues, long targetMs) {
        var bundles = new ArrayList<Bundle>(cues.size());
        for (d2.b_2 cue : (Iterable<d2.b_2>) cues) {
            Bundle b = cue.a();
            if (cue.d_2 != null) {
                var baos = new ByteArrayOutputStream();
                // checkState throws if compress returns false; PNG is lossless, so the quality
                // argument 0 has no effect.
                Checks.checkState(cue.d_2.compress(Bitmap.CompressFormat.PNG, 0, baos));
                b.putByteArray(d2.b_2.x, baos.toByteArray());
            }
            bundles.add(b);
        }

        Bundle data = new Bundle();
        // Keys c and d hold the cue list and the time; a reader must use these same keys.
        data.putParcelableArrayList("c", bundles);
        data.putLong("d", targetMs);

        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(data);
        byte[] bytes = parcel.marshall();
        // The bytes are taken out before recycle returns the Parcel to its pool.
        parcel.recycle();
        return bytes;
    }

    @Override
    public void setChecked(boolean v) {
        switch (kind) {
            case 0 -> {
                Settings2.quickTranslateButton.setValue(v);
                // Turning the button off also resets translator state through ItemFactoryAlt.reset
                // before the providers refresh.
                if (!v) {
                    ItemFactoryAlt.reset(-1, 0L, false, true);
                }
                TranslationProviders.refresh();
            }
            default -> {
                // The preference is written and TaskRunner(0) posted to the UI thread only on an
                // actual change, so setting the current value does nothing.
                if (ZgTaskPrefs.isTabShown() != v) {
                    ZgTaskPrefs.prefs().edit().putBoolean("show_tab", v).apply();
                    AndroidUtilities.runOnUIThread(new TaskRunner(0));
                }
            }
        }
    }

    @Override
    public boolean get() {
        return switch (kind) {
            case 0 -> Settings2.quickTranslateButton.getValue();
            default -> ZgTaskPrefs.isTabShown();
        };
    }
}
