/*
 * Runs the superclass handling of a TransitionState in d() and then updates the host layout. The
 * constructor used fixes mode, and mode decides how host is cast.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.n_2;
import org.telegram.ui.xv;
import transitions.TransitionState;
import app.websocket.FailureHandler;

public final class ThemedActionBarView extends n_2 {
    public final int mode;
    public final FrameLayout host;

    public ThemedActionBarView(xv parent, Context context, FailureHandler handler) {
        super(context, null, handler);
        // Mode 0 pairs with an xv host, which d() casts back in order to invalidate it.
        this.mode = 0;
        this.host = parent;
    }

    @Override
    public final void d(TransitionState state) {
        switch (this.mode) {
            case 0:
                super.d(state);
                ((xv) this.host).invalidate();
                return;
            default:
                super.d(state);
                // Read after super.d(state), so the offset reflects the state just applied.
                float totalVisibility = getTotalVisibility();
                View view = ((org.telegram.ui.Components.k7_2) this.host).F0;
                if (view != null) {
                    // The shift is proportional to total visibility. At half visibility, F0 moves
                    // by half of L(-11).
                    view.setTranslationY(totalVisibility * AndroidUtilities.L(-11.0f));
                }
                return;
        }
    }

    public ThemedActionBarView(org.telegram.ui.Components.k7_2 parent, Context context, ThemeResourceProvider resourcesProvider, FailureHandler handler) {
        super(context, resourcesProvider, handler);
        this.mode = 1;
        this.host = parent;
    }
}
