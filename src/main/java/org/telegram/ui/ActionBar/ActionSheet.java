package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.LinearLayout;

import org.telegram.ui.ActionSheetDelegate;

/**
 * A bottom sheet of actions: init() builds its list (content), delegate hears when it closes, and
 * a sheet that is not dismissible stays open until it is made so again.
 */
public class ActionSheet extends BottomSheet {
    public ActionSheetDelegate delegate;
    public boolean dismissible = true;
    public LinearLayout content;

    public ActionSheet(int type, Context context, ThemeResourceProvider resourcesProvider, boolean needFocus) {
        super(type, context, resourcesProvider, needFocus);
    }

    public void init() {
        content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        setCustomView(content);
    }

    @Override
    public void dismiss() {
        if (!dismissible) {
            return;
        }
        super.dismiss();
        if (delegate != null) {
            delegate.onSheetDismissed();
        }
    }
}
