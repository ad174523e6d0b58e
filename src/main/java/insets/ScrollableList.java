package insets;

import android.view.View;

/** The insets listener ({@link p0.m_2}) under the name the community screen's callbacks use: onApply answers it. */
public interface ScrollableList extends p0.m_2 {
    SyncTask onApply(View view, SyncTask insets);

    @Override
    default androidx.core.view.WindowInsetsCompat N0(View view, androidx.core.view.WindowInsetsCompat insets) {
        return onApply(view, new SyncTask(insets)).impl;
    }
}
