package insets;

import android.view.View;

/** The insets listener ({@link p0.m_2}) under the name the community screen's callbacks use: onApply answers it. */
public interface ScrollableList extends p0.m_2 {
    SyncTask onApply(View view, SyncTask insets);

    @Override
    default p0.k1 N0(View view, p0.k1 insets) {
        return onApply(view, new SyncTask(insets.a.insets));
    }
}
