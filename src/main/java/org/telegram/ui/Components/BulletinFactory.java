/*
 * Builds each bulletin's body itself as a vertical plate of one or two text lines coloured from
 * the theme, then hands it to Bulletin.make with the factory's container. Static entry points pick
 * the container: a fragment's layout container, an explicit frame, or through global() the top
 * fragment or the activity's own layout. Overloads that take icon ids, sizes, line counts,
 * documents or progress flags ignore those extras and differ only in title, text and duration.
 * When no container or context is at hand, create returns a bulletin whose show() does nothing, so
 * callers need no null checks.
 */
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
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.LaunchActivity;
import org.zenlygram.android.R;

import java.util.List;

/**
 * Makes {@link Bulletin}s for a fragment's or a container's bottom edge: simple texts, errors and
 * undo offers.
 */
public final class BulletinFactory {
    /**
     * Only consulted by getContext and for the account in createForwardedBulletin; null for
     * factories built straight from a container.
     */
    private final BaseFragment fragment;
    /**
     * Where every bulletin of this factory is attached; null makes every bulletin inert.
     */
    private final FrameLayout containerLayout;
    /**
     * Colours of the plate, its text and the undo button; null falls back to the current theme in
     * Theme.getColor.
     */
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
        // A null fragment yields a factory with no container, so its bulletins show nothing rather
        // than throwing.
        return new BulletinFactory(fragment, fragment != null ? fragment.getLayoutContainer() : null,
                fragment != null ? fragment.getResourceProvider() : null);
    }

    public static BulletinFactory of(FrameLayout containerLayout, ThemeResourceProvider resourcesProvider) {
        return new BulletinFactory(containerLayout, resourcesProvider);
    }

    /** A bulletin of the given layout over the fragment's content. */
    public static Bulletin make(BaseFragment fragment, android.view.View layout, int duration) {
        // Unlike of(fragment), this dereferences fragment directly, so it must not be null.
        return Bulletin.make(fragment.getLayoutContainer(), layout, duration);
    }

    /** A bulletin of the given layout inside container. */
    public static Bulletin makeIn(FrameLayout container, android.view.View layout, int duration) {
        return Bulletin.make(container, layout, duration);
    }

    public static BulletinFactory b0(BaseFragment fragment) {
        return of(fragment);
    }

    public static BulletinFactory forFragment(BaseFragment fragment) {
        return of(fragment);
    }

    /** A factory for the activity's top screen, or for the activity's own layout when there is none. */
    public static BulletinFactory global() {
        // Prefers the top fragment so the bulletin uses that screen's container and theme
        // provider.
        BaseFragment last = LaunchActivity.getLastFragment();
        if (last != null) {
            return of(last);
        }
        // Without a fragment the activity's action bar layout is used with the default theme;
        // before the activity exists the container is null and bulletins stay inert.
        return new BulletinFactory(LaunchActivity.instance != null ? LaunchActivity.instance.actionBarLayout : null, null);
    }

    public static boolean canShowBulletin(BaseFragment fragment) {
        // True only when the fragment is attached to an activity and has a container, which is
        // what of(fragment) needs to produce a visible bulletin.
        return fragment != null && fragment.getParentActivity() != null && fragment.getLayoutContainer() != null;
    }

    public static boolean a(BaseFragment fragment) {
        return canShowBulletin(fragment);
    }

    public static BulletinFactory Y() {
        return global();
    }

    /** Tells that the chat's notifications were turned off or on. */
    public static Bulletin createMuteBulletin(BaseFragment fragment, boolean muted, ThemeResourceProvider resourcesProvider) {
        // With no fragment the factory has no container, so the returned bulletin does nothing
        // when shown; the resource provider is kept only for colours.
        BulletinFactory factory = fragment != null ? of(fragment) : new BulletinFactory(null, resourcesProvider);
        return factory.createSimpleBulletin(LocaleController.getString(muted ? R.string.NotificationsMutedHint : R.string.NotificationsUnmutedHint));
    }

    public static Bulletin A(BaseFragment fragment, boolean muted, ThemeResourceProvider resourcesProvider) {
        return createMuteBulletin(fragment, muted, resourcesProvider);
    }

    public static void showGlobalError(CharSequence text) {
        global().createErrorBulletin(text).show();
    }

    public static void showError(CharSequence text) {
        showGlobalError(text);
    }

    public static void showError(TLRPC.TL_error error) {
        // The error's text becomes the message; a null error gives a bulletin with null text.
        global().showForError(error, false);
    }

    public static void showErrorIn(CharSequence text, FrameLayout container, ThemeResourceProvider resourcesProvider) {
        new BulletinFactory(container, resourcesProvider).createErrorBulletin(text).show();
    }

    /** The same for a container of any kind: in it when it is a frame, else over the whole screen. */
    public static void showErrorIn(CharSequence text, android.view.ViewGroup container, ThemeResourceProvider resourcesProvider) {
        if (container instanceof FrameLayout) {
            showErrorIn(text, (FrameLayout) container, resourcesProvider);
        } else {
            // Non-frame containers cannot host the bottom-gravity layout params Bulletin uses, so
            // the error goes to the global screen instead.
            showError(text);
        }
    }

    public static void showErrorIn(TLRPC.TL_error error, FrameLayout container, ThemeResourceProvider resourcesProvider) {
        new BulletinFactory(container, resourcesProvider).showForError(error, false);
    }

    private Context getContext() {
        // The container's context is preferred because create only builds a body when there is a
        // container anyway.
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
        // Padding is 12dp sideways and 8dp above and below, on a plate with 8dp corners.
        int pad = AndroidUtilities.dp(12);
        layout.setPadding(pad, AndroidUtilities.dp(8), pad, AndroidUtilities.dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(AndroidUtilities.dp(8));
        background.setColor(Theme.getColor(Theme.key_undo_background, resourcesProvider));
        layout.setBackground(background);
        int textColor = Theme.getColor(Theme.key_undo_infoColor, resourcesProvider);
        // An empty or null title adds no title view, so the plate then holds a single text line
        // and K's click loop covers one child.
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
        // Both the container and a context are needed to inflate views; lacking either, the
        // bulletin has no container or layout, and Bulletin.show returns at once when its
        // container is null.
        if (containerLayout == null || getContext() == null) {
            return Bulletin.make(null, null, duration);
        }
        return Bulletin.make(containerLayout, createLayout(title, text), duration);
    }

    public Bulletin createSimpleBulletin(CharSequence text) {
        return create(null, text, Bulletin.DURATION_SHORT);
    }

    public Bulletin createSimpleBulletin(android.graphics.drawable.Drawable icon, CharSequence text) {
        // The icon is not drawn; only the text and the short 1500 ms duration are used.
        return create(null, text, Bulletin.DURATION_SHORT);
    }

    public Bulletin createSimpleBulletin(int iconRawId, int maxLines, int duration, CharSequence text) {
        // The caller's duration is passed on unchanged, so a negative one leaves the bulletin up
        // until hidden, as Bulletin.show schedules no hide then.
        return create(null, text, duration);
    }

    public Bulletin G(int iconRawId, int maxLines, int duration, CharSequence text) {
        return createSimpleBulletin(iconRawId, maxLines, duration, text);
    }

    public Bulletin createTextBulletin(CharSequence text) {
        return createSimpleBulletin(text);
    }

    /** Another name of {@link #createSimple(int, int, CharSequence)}. */
    public Bulletin createSimpleBulletin(int iconRawId, int iconSize, CharSequence text) {
        return createSimple(iconRawId, iconSize, text);
    }

    public Bulletin createSimpleBulletin(int iconRawId, CharSequence text) {
        return create(null, text, Bulletin.DURATION_SHORT);
    }

    /** A bulletin with a title over its text (the wallet home's WalletRunnable kind 11). */
    public Bulletin createSimpleBulletin(CharSequence title, CharSequence subtitle) {
        // Titled bulletins stay longer, 2750 ms, than the 1500 ms single-line ones.
        return create(title, subtitle, Bulletin.DURATION_LONG);
    }

    public Bulletin createSimpleBulletin(int iconRawId, CharSequence title, CharSequence subtitle) {
        return create(title, subtitle, Bulletin.DURATION_LONG);
    }

    /** Short name of {@link #createSimpleBulletin(int, CharSequence, CharSequence)}. */
    public Bulletin J(int iconRawId, CharSequence title, CharSequence subtitle) {
        return createSimpleBulletin(iconRawId, title, subtitle);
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

    /** Tells that a file of the type was saved to the gallery. */
    public Bulletin createSavedBulletin(BulletinType type, ThemeResourceProvider resourcesProvider) {
        // The message is the same for any type and theme provider passed in; only the factory's
        // own provider colours it.
        return createSimpleBulletin(LocaleController.getString(R.string.VideoSavedHint));
    }

    public Bulletin createErrorBulletin(CharSequence text) {
        return create(null, text, Bulletin.DURATION_SHORT);
    }

    public Bulletin createErrorBulletin(TLRPC.TL_error error) {
        // A null error is passed on as null text, still producing a bulletin.
        return createErrorBulletin(error != null ? error.text : null);
    }

    /** A bulletin with an undo offer: undo runs on "Undo" taps, the action when it times out. */
    public Bulletin V(CharSequence text, boolean withProgress, Runnable undoAction, Runnable action) {
        // The undo bulletin lives 5000 ms, and the follow-up action below is timed to the same
        // 5000 ms.
        Bulletin bulletin = create(null, text, Bulletin.DURATION_PROLONG);
        // An inert bulletin has a null layout, so this branch is skipped and the action is still
        // scheduled below without any way to undo it.
        if (bulletin.layout instanceof ViewGroup) {
            TextView undo = new TextView(getContext());
            undo.setText(LocaleController.getString(R.string.Undo));
            undo.setGravity(Gravity.END);
            undo.setTextColor(Theme.getColor(Theme.key_undo_cancelColor, resourcesProvider));
            // A one-element array lets the click lambda flag the undo for the timer lambda, since
            // lambdas can only capture effectively final locals.
            final boolean[] undone = {false};
            undo.setOnClickListener(v -> {
                undone[0] = true;
                bulletin.hide();
                if (undoAction != null) {
                    undoAction.run();
                }
            });
            ((ViewGroup) bulletin.layout).addView(undo);
            // This timer runs independently of the bulletin: the action fires after 5000 ms unless
            // Undo was tapped, even if the bulletin was hidden earlier by another bulletin
            // showing.
            AndroidUtilities.runOnUIThread(() -> {
                if (!undone[0] && action != null) {
                    action.run();
                }
            }, Bulletin.DURATION_PROLONG);
        } else if (action != null) {
            // With no layout there is no Undo button, so the action always runs after 5000 ms.
            AndroidUtilities.runOnUIThread(action, Bulletin.DURATION_PROLONG);
        }
        return bulletin;
    }

    /** A titled bulletin shown for duration ms; a tap on its text closes it and runs action. */
    public Bulletin K(int iconRawId, CharSequence title, CharSequence subtitle, int duration, boolean withProgress, Runnable action) {
        // withProgress and iconRawId are ignored; only title, subtitle and duration reach the
        // body.
        Bulletin bulletin = create(title, subtitle, duration);
        if (bulletin.layout instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) bulletin.layout;
            // Every child line, title and text alike, gets the listener, so a tap on either hides
            // the bulletin before running the action.
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setOnClickListener(v -> {
                    bulletin.hide();
                    if (action != null) {
                        action.run();
                    }
                });
            }
        }
        return bulletin;
    }

    public Bulletin createUndoBulletin(CharSequence text, boolean withProgress, Runnable undoAction, Runnable action) {
        return V(text, withProgress, undoAction, action);
    }

    /** A bold title over a text line. */
    public Bulletin createTitledBulletin(CharSequence title, CharSequence text) {
        return create(title, text, Bulletin.DURATION_LONG);
    }

    public Bulletin withText(CharSequence title, CharSequence text) {
        return createTitledBulletin(title, text);
    }

    /** About the given users; with an undo action, it offers undo. */
    public Bulletin createUsersBulletin(List<? extends TLObject> users, CharSequence title, CharSequence subtitle, Runnable undoAction) {
        if (undoAction != null) {
            // With undo, title and subtitle are joined into one text, e.g. "Removed" and "2 users"
            // give "Removed\n2 users", and nothing runs at timeout because the action is null.
            return V(TextUtils.isEmpty(subtitle) ? title : TextUtils.concat(title, "\n", subtitle), false, undoAction, null);
        }
        // Without undo the users list plays no part; it is a plain titled bulletin.
        return create(title, subtitle, Bulletin.DURATION_LONG);
    }

    public Bulletin H(int iconRawId, int iconSize, CharSequence text) {
        return R(iconRawId, iconSize, text);
    }

    /** About an emoji or sticker document. */
    public Bulletin S(TLRPC.Document document, CharSequence text) {
        // The document is not shown; only the text is used.
        return createSimpleBulletin(text);
    }

    /** Tells that a link was copied; a private chat's link works for its members alone. */
    public Bulletin createCopyLinkBulletin(boolean isPrivate) {
        return createSimpleBulletin(LocaleController.getString(isPrivate ? R.string.LinkCopiedPrivate : R.string.LinkCopied));
    }

    public Bulletin k(boolean isPrivate) {
        return createCopyLinkBulletin(isPrivate);
    }

    /** Tells that messages were forwarded: to Saved Messages when the dialog is the user's own. */
    public Bulletin createForwardedBulletin(int count, long dialogId) {
        // The account comes from the fragment when there is one, otherwise from the currently
        // selected account.
        int account = fragment != null ? fragment.getCurrentAccount() : UserConfig.selectedAccount;
        // Forwarding to the account's own user id means the messages went to Saved Messages.
        boolean saved = dialogId == UserConfig.getInstance(account).getClientUserId();
        // One message uses the singular strings; any other count, e.g. 3, formats the plural
        // string with that count.
        String text = count == 1
                ? LocaleController.getString(saved ? R.string.MessageForwardedToSaved : R.string.MessageForwardedToChat)
                : String.format(LocaleController.getString(saved ? R.string.MessagesForwardedToSaved : R.string.MessagesForwardedToChat), count);
        return createSimpleBulletin(text);
    }

    public Bulletin h0(int count, long dialogId) {
        return createForwardedBulletin(count, dialogId);
    }

    public Bulletin showForError(TLRPC.TL_error error, boolean top) {
        Bulletin bulletin = createErrorBulletin(error);
        // show(boolean) ignores the flag and calls show(), so top has no effect on placement.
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

    public Bulletin f0(String text, boolean top) {
        return showError(text, top);
    }

    public Bulletin showError(TLRPC.TL_error error, boolean top) {
        return showForError(error, top);
    }
}
