package callbacks;

import android.view.View;

/** An avatar shown in a view: the view redraws when the avatar's drawable changes. */
public final class AvatarItem {
    public final View view;

    public AvatarItem(View view) {
        this.view = view;
    }
}
