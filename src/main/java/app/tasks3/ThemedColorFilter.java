/*
 * Theme resource provider that wraps another one. It replaces a fixed set of color keys with
 * constant colors and passes every other lookup to the wrapped provider, or to the global Theme
 * when none was given. a() always returns true, and c() hands out a single PorterDuff SRC_IN
 * filter that it builds on first use.
 */
package app.tasks3;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

public final class ThemedColorFilter implements ThemeResourceProvider {
    public PorterDuffColorFilter cachedColorFilter;
    public final ThemeResourceProvider delegate;

    public ThemedColorFilter(ThemeResourceProvider resourcesProvider) {
        this.delegate = resourcesProvider;
    }

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final ColorFilter c() {
        // Created on the first call and reused afterwards, so every caller gets the same filter
        // instance.
        if (this.cachedColorFilter == null) {
            this.cachedColorFilter = new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN);
        }
        return this.cachedColorFilter;
    }

    @Override
    public final Paint d(String str) {
        // Paints are never overridden here; a null delegate falls back to Theme.getThemePaint.
        return this.delegate != null ? this.delegate.d(str) : Theme.getThemePaint(str);
    }

    @Override
    public final int h(int i) {
        // Keys are tested top to bottom and the first match wins; a key outside this list goes to
        // the delegate, or to Theme.v0 when the delegate is null.
        if (i == Theme.G8) {
            return -14145495;
        }
        if (i == Theme.E8) {
            return -1;
        }
        if (i == Theme.h5) {
            return -14737633;
        }
        if (i == Theme.j5) {
            return -592138;
        }
        if (i == Theme.r5) {
            return -8553091;
        }
        if (i == Theme.wf_3) {
            return -16777216;
        }
        if (i == Theme.zf) {
            return -1610612736;
        }
        if (i == Theme.Cf) {
            return -9539985;
        }
        if (i == Theme.Gf) {
            return -9539985;
        }
        if (i == Theme.Bf) {
            return -9539985;
        }
        if (i == Theme.G6) {
            return -1;
        }
        if (i == Theme.Ai) {
            return -11754001;
        }
        if (i == Theme.i6) {
            return 536870911;
        }
        if (i == Theme.ti) {
            return -1;
        }
        if (i == Theme.si) {
            return -1;
        }
        if (i == Theme.ui) {
            return -1;
        }
        if (i == Theme.vi) {
            return 352321535;
        }
        if (i == Theme.yf || i == Theme.Ai) {
            return -7895161;
        }
        if (i == Theme.xf) {
            return 780633991;
        }
        if (i == Theme.a7) {
            return -15921907;
        }
        ThemeResourceProvider resourcesProvider = this.delegate;
        return resourcesProvider != null ? resourcesProvider.h(i) : Theme.v0(i);
    }
}
