package fonts;

import android.graphics.Typeface;

/** Told the outcome of a downloadable font request: the typeface, or the failure reason. */
public interface FontCallback {
    void onTypefaceRetrieved(Typeface typeface);

    void onTypefaceRequestFailed(int reason);
}
