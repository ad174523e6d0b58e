package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/**
 * A dialog that sits at the bottom of the screen: a title and a list of items, or a custom view,
 * or a container that a subclass fills. Short names (the ones callers use): {@link #O} title,
 * {@link #L} items, {@link #M} their icons, {@link #K} the item listener, {@link #N} custom view,
 * {@link #b} container, {@link #N()} set up.
 */
public class BottomSheet extends Dialog {
    public final ThemeResourceProvider resourcesProvider;
    public final boolean needFocus;
    public int currentAccount;
    /** The title. */
    public CharSequence O;
    /** Whether the title is shown large. */
    public boolean P = true;
    /** The items. */
    public CharSequence[] L;
    /** The items' icons. */
    public int[] M;
    /** Told which item was tapped. */
    public DialogInterface.OnClickListener K;
    /** A custom view shown under the title. */
    public View N;
    /** The container of the sheet's content; a subclass may set its own. */
    public ViewGroup b;
    /** The sheet's window container, which bulletins over the sheet are shown in; set when it is created. */
    public FrameLayout container;
    /** The horizontal padding of the sheet's background, in px. */
    public int t0;
    /** P0: the sheet moves up over the keyboard; Q0: its fields may bring the keyboard up. */
    public boolean P0;
    public boolean Q0;
    /** Whether the sheet keeps its side padding; a sheet that draws edge to edge turns it off. */
    public boolean paddingEnabled = true;
    private boolean setUp;

    public BottomSheet(Context context, boolean needFocus, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.needFocus = needFocus;
        this.resourcesProvider = resourcesProvider;
    }

    public BottomSheet(int type, Context context, ThemeResourceProvider resourcesProvider, boolean needFocus) {
        this(context, needFocus, resourcesProvider);
    }

    /** Sets the sheet up once: a content container when a subclass has none. */
    public void N() {
        if (setUp) {
            return;
        }
        setUp = true;
        if (b == null) {
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            b = container;
        }
    }

    /** Whether the sheet opens at full height. */
    public boolean F() {
        return false;
    }

    public int getContentHeight() {
        return b != null ? b.getMeasuredHeight() : 0;
    }

    public void setCustomView(View view) {
        N = view;
    }

    private int color(int key) {
        return Theme.getColor(key, resourcesProvider);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(0));
            if (P0) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            if (Q0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
        N();
        Context context = getContext();
        if (b instanceof LinearLayout && b.getChildCount() == 0) {
            if (!TextUtils.isEmpty(O)) {
                TextView title = new TextView(context);
                title.setText(O);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, P ? 20 : 16);
                title.setTextColor(color(P ? Theme.key_dialogTextBlack : Theme.key_dialogTextGray));
                title.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(16), AndroidUtilities.dp(21), AndroidUtilities.dp(8));
                b.addView(title);
            }
            if (L != null) {
                for (int i = 0; i < L.length; i++) {
                    b.addView(createItem(context, i));
                }
            }
            if (N != null) {
                if (N.getParent() instanceof ViewGroup) {
                    ((ViewGroup) N.getParent()).removeView(N);
                }
                b.addView(N);
            }
        }
        b.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), 0, color(Theme.key_dialogBackground)));
        FrameLayout root = container = new FrameLayout(context);
        if (b.getParent() instanceof ViewGroup) {
            ((ViewGroup) b.getParent()).removeView(b);
        }
        root.addView(b, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        // Set once the content is in: setContentView gives a floating window wrap content.
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /** Colours the text and the icon of item which, once the sheet shows its items (short name). */
    public void C0(int which, int textColor, int iconColor) {
        View row = b != null ? b.findViewWithTag(which) : null;
        if (!(row instanceof ViewGroup)) {
            return;
        }
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            View child = ((ViewGroup) row).getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(textColor);
            } else if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(iconColor);
            }
        }
    }

    private View createItem(Context context, int which) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(AndroidUtilities.dp(48));
        row.setPadding(AndroidUtilities.dp(21), 0, AndroidUtilities.dp(21), 0);
        row.setBackground(Theme.createSelectorDrawable(color(Theme.key_listSelector), 2));
        row.setTag(which);
        if (M != null && which < M.length && M[which] != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(M[which]);
            row.addView(icon, new LinearLayout.LayoutParams(AndroidUtilities.dp(24), AndroidUtilities.dp(24)));
        }
        TextView text = new TextView(context);
        text.setText(L[which]);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        text.setTextColor(color(Theme.key_dialogTextBlack));
        text.setPadding(AndroidUtilities.dp(16), 0, 0, 0);
        row.addView(text);
        row.setOnClickListener(v -> {
            if (K != null) {
                K.onClick(this, which);
            }
            dismiss();
        });
        return row;
    }
}
