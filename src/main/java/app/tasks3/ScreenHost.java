package app.tasks3;

import android.content.Context;

/** What a dialog of the editor screen is shown over: it gives the context. */
public interface ScreenHost {
    Context getContext();
}
