package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.LaunchActivity;

/**
 * Makes {@link Bulletin}s for a fragment's or a container's bottom edge: simple texts, errors and
 * undo offers.
 */
public final class BulletinFactory {
    private final BaseFragment fragment;
    private final FrameLayout containerLayout;
    private final ThemeResourceProvider resourcesProvider;

    public BulletinFactory(FrameLayout containerLayout, ThemeResourceProvider resourcesProvider) {
        this(null, containerLayout, resourcesProvider);
    }

    private BulletinFactory(BaseFragment fragment, FrameLayout containerLayout, ThemeResourceProvider resourcesProvider) {
        this.fragment = fragment;
        this.containerLayout = containerLayout;
        this.resourcesProvider = resourcesProvider;
    }

    public static BulletinFactory of(BaseFragment fragment) {
        return new BulletinFactory(fragment, fragment != null ? fragment.getLayoutContainer() : null,
                fragment != null ? fragment.getResourceProvider() : null);
    }

    public static BulletinFactory of(FrameLayout containerLayout, ThemeResourceProvider resourcesProvider) {
        return new BulletinFactory(containerLayout, resourcesProvider);
    }

    public static BulletinFactory b0(BaseFragment fragment) {
        return of(fragment);
    }

    public static BulletinFactory forFragment(BaseFragment fragment) {
        return of(fragment);
    }

    /** A factory for the activity's top screen, or for the activity's own layout when there is none. */
    public static BulletinFactory global() {
        BaseFragment last = LaunchActivity.getLastFragment();
        if (last != null) {
            return of(last);
        }
        return new BulletinFactory(LaunchActivity.instance != null ? LaunchActivity.instance.actionBarLayout : null, null);
    }

    public static boolean canShowBulletin(BaseFragment fragment) {
        return fragment != null && fragment.getParentActivity() != null && fragment.getLayoutContainer() != null;
    }

    public static void showGlobalError(CharSequence text) {
        global().createErrorBulletin(text).show();
    }

    public static void showError(CharSequence text) {
        showGlobalError(text);
    }

    public static void showError(TLRPC.TL_error error) {
        global().showForError(error, false);
    }

    public static void showErrorIn(CharSequence text, FrameLayout container, ThemeResourceProvider resourcesProvider) {
        new BulletinFactory(container, resourcesProvider).createErrorBulletin(text).show();
    }

    public static void showErrorIn(TLRPC.TL_error error, FrameLayout container, ThemeResourceProvider resourcesProvider) {
        new BulletinFactory(container, resourcesProvider).showForError(error, false);
    }

    private Context getContext() {
        if (containerLayout != null) {
            return containerLayout.getContext();
        }
        return fragment != null ? fragment.getParentActivity() : null;
    }

    /** The bulletin's body: an optional title line over a text line, on a dark rounded plate. */
    private View createLayout(CharSequence title, CharSequence text) {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtilities.dp(12);
        layout.setPadding(pad, AndroidUtilities.dp(8), pad, AndroidUtilities.dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(AndroidUtilities.dp(8));
        background.setColor(Theme.getColor(Theme.key_undo_background, resourcesProvider));
        layout.setBackground(background);
        int textColor = Theme.getColor(Theme.key_undo_infoColor, resourcesProvider);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            titleView.setTypeface(AndroidUtilities.bold());
            titleView.setTextColor(textColor);
            titleView.setText(title);
            layout.addView(titleView);
        }
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(textColor);
        textView.setText(text);
        layout.addView(textView);
        return layout;
    }

    private Bulletin create(CharSequence title, CharSequence text, int duration) {
        if (containerLayout == null || getContext() == null) {
            return Bulletin.make(null, null, duration);
        }
        return Bulletin.make(containerLayout, createLayout(title, text), duration);
    }

    public Bulletin createSimpleBulletin(CharSequence text) {
        return create(null, text, Bulletin.DURATION_SHORT);
    }

    public Bulletin createTextBulletin(CharSequence text) {
        return createSimpleBulletin(text);
    }

    public Bulletin createSimpleBulletin(int iconRawId, CharSequence text) {
        return create(null, text, Bulletin.DURATION_SHORT);
    }

    public Bulletin createSimpleBulletin(int iconRawId, CharSequence title, CharSequence subtitle) {
        return create(title, subtitle, Bulletin.DURATION_LONG);
    }

    public Bulletin createSimple(int iconRawId, CharSequence title, CharSequence subtitle) {
        return createSimpleBulletin(iconRawId, title, subtitle);
    }

    public Bulletin createSimple(int iconRawId, int iconSize, CharSequence text) {
        return createSimpleBulletin(iconRawId, text);
    }

    public Bulletin createIconBulletin(int iconRawId, int iconSize, CharSequence text) {
        return createSimpleBulletin(iconRawId, text);
    }

    public Bulletin R(int iconRawId, int iconSize, CharSequence text) {
        return createSimpleBulletin(iconRawId, text);
    }

    public Bulletin createText(int iconRawId, CharSequence text) {
        return createSimpleBulletin(iconRawId, text);
    }

    public Bulletin createErrorBulletin(CharSequence text) {
        return create(null, text, Bulletin.DURATION_SHORT);
    }

    public Bulletin createErrorBulletin(TLRPC.TL_error error) {
        return createErrorBulletin(error != null ? error.text : null);
    }

    /** A bulletin with an undo offer: undo runs on "Undo" taps, the action when it times out. */
    public Bulletin V(CharSequence text, boolean withProgress, Runnable undoAction, Runnable action) {
        Bulletin bulletin = create(null, text, Bulletin.DURATION_PROLONG);
        if (bulletin.layout instanceof ViewGroup) {
            TextView undo = new TextView(getContext());
            undo.setText("Undo");
            undo.setGravity(Gravity.END);
            undo.setTextColor(Theme.getColor(Theme.key_undo_cancelColor, resourcesProvider));
            final boolean[] undone = {false};
            undo.setOnClickListener(v -> {
                undone[0] = true;
                bulletin.hide();
                if (undoAction != null) {
                    undoAction.run();
                }
            });
            ((ViewGroup) bulletin.layout).addView(undo);
            AndroidUtilities.runOnUIThread(() -> {
                if (!undone[0] && action != null) {
                    action.run();
                }
            }, Bulletin.DURATION_PROLONG);
        }
        return bulletin;
    }

    public Bulletin showForError(TLRPC.TL_error error, boolean top) {
        Bulletin bulletin = createErrorBulletin(error);
        bulletin.show(top);
        return bulletin;
    }

    public Bulletin g0(TLRPC.TL_error error, boolean top) {
        return showForError(error, top);
    }

    public Bulletin showError(CharSequence text, boolean top) {
        Bulletin bulletin = createErrorBulletin(text);
        bulletin.show(top);
        return bulletin;
    }

    public Bulletin showError(TLRPC.TL_error error, boolean top) {
        return showForError(error, top);
    }
}
