package callbacks;

import android.view.View;

/** Told once when a layout lets go of the view it was drawn in. */
public interface ViewDetachListener {
    void onDetach(View view);
}
