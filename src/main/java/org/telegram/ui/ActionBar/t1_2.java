package org.telegram.ui.ActionBar;

import android.content.Context;

/** The short name of {@link AlertDialog}, with its short field names. */
public class t1_2 extends AlertDialog {
    /** The title. */
    public CharSequence R;
    /** The message. */
    public CharSequence T;
    /** The subtitle. */
    public CharSequence O;
    /** The items' icons. */
    public int[] M;
    public boolean I0;
    public boolean P = true;

    public t1_2(int progressStyle, Context context, ThemeResourceProvider resourcesProvider) {
        super(context, progressStyle, resourcesProvider);
    }

    public t1_2(Context context, int progressStyle) {
        super(context, progressStyle, null);
    }

    @Override
    protected CharSequence getTitleText() {
        return R != null ? R : title;
    }

    @Override
    protected CharSequence getMessageText() {
        return T != null ? T : message;
    }
}
