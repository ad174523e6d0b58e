package androidx.emoji2.text;

import android.content.Context;
import android.provider.FontsContract;
import android.provider.FontRequest;

import app.shared.AppHelper;
import fonts.FontResult;
import support.LoadListener;

/**
 * Loads the emoji font from a font provider: a the context, b the request, c the helper, d guards
 * h, the listener still waiting. c fetches the font; b drops the listener once loading ended.
 */
public class r_2 {
    public final Context a;
    public final FontRequest e;
    public final AppHelper c;
    public final Object d = new Object();
    public LoadListener h;

    public r_2(Context context, FontRequest request, AppHelper helper, LoadListener listener) {
        this.a = context.getApplicationContext();
        this.e = request;
        this.c = helper;
        this.h = listener;
    }

    public FontResult c() {
        FontsContract.FontFamilyResult result;
        try {
            result = FontsContract.fetchFonts(a, null, e);
        } catch (Exception error) {
            throw new RuntimeException("provider not found", error);
        }
        if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContract.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length != 1) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return new FontResult(fonts[0].getUri(), fonts[0].getResultCode());
    }

    public void b() {
        synchronized (d) {
            h = null;
        }
    }
}
