package insets;

import android.view.View;

/** The insets listener ({@link androidx.core.view.OnApplyWindowInsetsListener}) under the name the community screen's callbacks use: onApply answers it. */
public interface ScrollableList extends androidx.core.view.OnApplyWindowInsetsListener {
    SyncTask onApply(View view, SyncTask insets);

    @Override
    default androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        return onApply(view, new SyncTask(insets)).impl;
    }
}
