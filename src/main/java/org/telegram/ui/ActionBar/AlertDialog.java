/*
 * A Dialog that builds its whole view in onCreate from public fields set beforehand, either
 * directly, through the setters, or through Builder. Title and message each come from two fields,
 * and the short-named one wins. A non-zero progress style makes onCreate show just a spinner and
 * skip everything else. Buttons are TextViews tagged with their DialogInterface constant, so
 * getButton finds them. showRunnable, showDelayed and dismiss work together so that a delayed show
 * is cancelled when the dialog is dismissed first.
 */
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/**
 * The app's dialog: a title, a message or custom view, a list of items, and up to three buttons;
 * progress styles (1-3) show a spinner instead. Short names: {@link t1_2}, {@link AlertDialog2}
 * and the builder {@link AlertDialog.Builder}.
 */
public class AlertDialog extends Dialog {
    /**
     * The platform's values, reused as the button views' tags and as the which passed to button
     * listeners.
     */
    public static final int BUTTON_POSITIVE = DialogInterface.BUTTON_POSITIVE;
    public static final int BUTTON_NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
    public static final int BUTTON_NEUTRAL = DialogInterface.BUTTON_NEUTRAL;

    public CharSequence title;
    public CharSequence subtitle;
    public CharSequence message;
    public View customView;
    public CharSequence[] items;
    public int[] itemIcons;
    /** The picture over the title, -1 or 0 for none. */
    public int topImageRes;
    /** The animation over the title (a raw resource, 0 for none), its size in dp and the colour behind it. */
    public int topAnimationRes;
    public int topAnimationSize;
    public int topBackgroundColor;
    /**
     * Called with the tapped item's index in items.
     */
    public q1_2 onItemsClick;
    public CharSequence positiveButtonText;
    public CharSequence negativeButtonText;
    public CharSequence neutralButtonText;
    public q1_2 positiveButtonListener;
    public q1_2 negativeButtonListener;
    public q1_2 neutralButtonListener;
    public boolean redPositive;
    /**
     * Governs only the three buttons; a tap on a list item always dismisses.
     */
    public boolean dismissDialogByButtons = true;
    /** The title under its short name; it wins over {@link #title}. */
    public CharSequence R;
    /** The message under its short name; it wins over {@link #message}. */
    public CharSequence T;
    public boolean I0;
    /** The positive button's text and listener under their short names; they win over the long ones. */
    public CharSequence l0;
    /**
     * Used whenever l0 is non-null, even when m0 itself is null, in which case the positive button
     * has no listener.
     */
    public q1_2 m0;
    /** The space in dp above the custom view (its offset from the message). */
    public int G;
    public final int progressViewStyle;
    public final ThemeResourceProvider resourcesProvider;
    /**
     * Made in the constructor, but buttons are added only in onCreate, so getButton returns null
     * until the dialog has been shown.
     */
    private final LinearLayout buttonsLayout;
    /**
     * Kept as one instance so cancelRunOnUIThread can find and remove the pending show; the
     * isShowing check stops a second show.
     */
    private final Runnable showRunnable = () -> {
        if (!isShowing()) {
            show();
        }
    };

    public AlertDialog(Context context, int progressStyle) {
        this(context, progressStyle, null);
    }

    public AlertDialog(Context context, int progressStyle, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.progressViewStyle = progressStyle;
        this.resourcesProvider = resourcesProvider;
        buttonsLayout = new LinearLayout(context);
        buttonsLayout.setGravity(Gravity.END);
    }

    /**
     * Same as the constructor above, with the first two arguments swapped.
     */
    public AlertDialog(int progressStyle, Context context, ThemeResourceProvider resourcesProvider) {
        this(context, progressStyle, resourcesProvider);
    }

    protected CharSequence getTitleText() {
        return R != null ? R : title;
    }

    protected CharSequence getMessageText() {
        return T != null ? T : message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // requestFeature must run before setContentView, which is why it comes first here.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // A fully transparent window background, so only the rounded container drawn below is
            // seen.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Context context = getContext();
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), getThemedColor(Theme.key_dialogBackground)));
        int pad = AndroidUtilities.dp(24);
        container.setPadding(pad, AndroidUtilities.dp(20), pad, AndroidUtilities.dp(8));
        // Progress styles return early, so title, message, items, custom view and buttons are all
        // ignored for them.
        if (progressViewStyle != 0) {
            container.addView(new ProgressBar(context), new LinearLayout.LayoutParams(AndroidUtilities.dp(48), AndroidUtilities.dp(48)));
            setContentView(container);
            return;
        }
        if (topAnimationRes != 0) {
            org.telegram.ui.Components.mg0 topAnimation = new org.telegram.ui.Components.mg0(context, 0);
            topAnimation.f(topAnimationRes, topAnimationSize, topAnimationSize, null);
            topAnimation.d();
            topAnimation.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), topBackgroundColor));
            // The view is 48dp taller than the animation: a topAnimationSize of 72 gives a
            // 120dp-tall box.
            container.addView(topAnimation, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(topAnimationSize + 48)));
        }
        // The > 0 test treats both -1 and 0 as no picture.
        if (topImageRes > 0) {
            android.widget.ImageView topImage = new android.widget.ImageView(context);
            topImage.setImageResource(topImageRes);
            container.addView(topImage, new LinearLayout.LayoutParams(AndroidUtilities.dp(64), AndroidUtilities.dp(64)));
        }
        CharSequence titleText = getTitleText();
        // An empty or null title adds no view at all, so the layout leaves no gap for it.
        if (!TextUtils.isEmpty(titleText)) {
            TextView titleView = new TextView(context);
            titleView.setText(titleText);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            titleView.setTypeface(AndroidUtilities.bold());
            titleView.setTextColor(getThemedColor(Theme.key_dialogTextBlack));
            container.addView(titleView);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            TextView subtitleView = new TextView(context);
            subtitleView.setText(subtitle);
            subtitleView.setTextColor(getThemedColor(Theme.key_dialogTextGray));
            container.addView(subtitleView);
        }
        CharSequence messageText = getMessageText();
        if (!TextUtils.isEmpty(messageText)) {
            TextView messageView = new TextView(context);
            messageView.setText(messageText);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            messageView.setTextColor(getThemedColor(Theme.key_dialogTextBlack));
            messageView.setPadding(0, AndroidUtilities.dp(10), 0, AndroidUtilities.dp(10));
            // Wrapping the message in a ScrollView lets a long text scroll instead of pushing the
            // buttons off screen.
            ScrollView scroll = new ScrollView(context);
            scroll.addView(messageView);
            container.addView(scroll);
        }
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // A final copy of the loop index, so each click lambda reports its own position.
                final int which = i;
                TextView itemView = new TextView(context);
                itemView.setText(items[i]);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                itemView.setTextColor(getThemedColor(Theme.key_dialogTextBlack));
                itemView.setMinHeight(AndroidUtilities.dp(48));
                itemView.setGravity(Gravity.CENTER_VERTICAL);
                itemView.setBackground(Theme.createSelectorDrawable(getThemedColor(Theme.key_listSelector), 2));
                // Icons are matched by index; when itemIcons is shorter than items, the items
                // beyond its end get no icon.
                if (itemIcons != null && i < itemIcons.length) {
                    itemView.setCompoundDrawablesWithIntrinsicBounds(itemIcons[i], 0, 0, 0);
                }
                itemView.setOnClickListener(v -> {
                    if (onItemsClick != null) {
                        // The listener receives this dialog only when it is a t1_2; otherwise it
                        // receives null.
                        onItemsClick.i(this instanceof t1_2 ? (t1_2) this : null, which);
                    }
                    dismiss();
                });
                container.addView(itemView);
            }
        }
        if (customView != null) {
            // A view can have only one parent, so it is detached from any earlier container (such
            // as one from a previous onCreate) before being added.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            container.addView(customView);
            // After addView, LinearLayout has given the view LinearLayout params, so the cast
            // holds; G of 8 puts dp(8) above it.
            if (G != 0) {
                ((LinearLayout.LayoutParams) customView.getLayoutParams()).topMargin = AndroidUtilities.dp(G);
            }
        }
        // Added in the order neutral, negative, positive; with the row's END gravity the positive
        // button ends up last, at the far edge.
        addButton(neutralButtonText, neutralButtonListener, BUTTON_NEUTRAL);
        addButton(negativeButtonText, negativeButtonListener, BUTTON_NEGATIVE);
        // l0 and m0 replace the positive text and listener as a pair whenever l0 is set.
        addButton(l0 != null ? l0 : positiveButtonText, l0 != null ? m0 : positiveButtonListener, BUTTON_POSITIVE);
        // With no button texts at all, no empty 52dp row is added.
        if (buttonsLayout.getChildCount() > 0) {
            container.addView(buttonsLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(52)));
        }
        FrameLayout root = new FrameLayout(context);
        // The card is a fixed 300dp wide and centred in the root frame.
        root.addView(container, new FrameLayout.LayoutParams(AndroidUtilities.dp(300), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    private void addButton(CharSequence text, q1_2 listener, int which) {
        // A null text means the button is not wanted, so none is made.
        if (text == null) {
            return;
        }
        TextView button = new TextView(getContext());
        button.setText(text);
        // The tag is how getButton and styleButtons find this button later.
        button.setTag(which);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(AndroidUtilities.dp(64));
        button.setPadding(AndroidUtilities.dp(10), 0, AndroidUtilities.dp(10), 0);
        button.setTypeface(AndroidUtilities.bold());
        // Only the positive button can turn red, and only while redPositive is set when onCreate
        // runs.
        button.setTextColor(getThemedColor(which == BUTTON_POSITIVE && redPositive ? Theme.key_text_RedBold : Theme.key_dialogButton));
        button.setBackground(Theme.createSelectorDrawable(getThemedColor(Theme.key_listSelector), 2));
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.i(this instanceof t1_2 ? (t1_2) this : null, which);
            }
            // When dismissDialogByButtons is false the listener runs but the dialog stays open.
            if (dismissDialogByButtons) {
                dismiss();
            }
        });
        buttonsLayout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    protected int getThemedColor(int key) {
        return Theme.getColor(key, resourcesProvider);
    }

    /** The button of the given kind (BUTTON_POSITIVE, ...), once the dialog is shown. */
    public View getButton(int which) {
        // Returns null before onCreate has run, or for a button whose text was null.
        return buttonsLayout.findViewWithTag(which);
    }

    public View d(int which) {
        return getButton(which);
    }

    /** Gives the shown buttons their colours again (the positive one red when redPositive). */
    public void styleButtons() {
        // Buttons that were never created are skipped by the instanceof test.
        for (int which : new int[]{BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL}) {
            View button = getButton(which);
            if (button instanceof TextView) {
                ((TextView) button).setTextColor(getThemedColor(which == BUTTON_POSITIVE && redPositive ? Theme.key_text_RedBold : Theme.key_dialogButton));
            }
        }
    }

    public void setTitle(CharSequence text) {
        // R wins over this field, so a title set through Builder.setTitle is not replaced here.
        title = text;
    }

    public void setMessage(CharSequence text) {
        message = text;
    }

    public void setView(View view) {
        customView = view;
    }

    public void setPositiveButton(CharSequence text, q1_2 listener) {
        // l0 wins over these fields in onCreate when it is set.
        positiveButtonText = text;
        positiveButtonListener = listener;
    }

    public void setNegativeButton(CharSequence text, q1_2 listener) {
        negativeButtonText = text;
        negativeButtonListener = listener;
    }

    public void setNeutralButton(CharSequence text, q1_2 listener) {
        neutralButtonText = text;
        neutralButtonListener = listener;
    }

    /** Colours the positive button red, for a destructive action. */
    public void redPositive() {
        // Setting the flag covers a dialog not yet built; the direct recolour covers one already
        // showing.
        redPositive = true;
        View button = getButton(BUTTON_POSITIVE);
        if (button instanceof TextView) {
            ((TextView) button).setTextColor(getThemedColor(Theme.key_text_RedBold));
        }
    }

    public void i() {
        redPositive();
    }

    /** Whether a tap outside or back closes the dialog. */
    public boolean canCancel = true;

    @Override
    public void setCancelable(boolean flag) {
        // Recorded in canCancel before the platform call.
        canCancel = flag;
        super.setCancelable(flag);
    }

    /** Shows the dialog after the delay (for progress dialogs). */
    public void setShowDelay(long delay) {
        showDelayed(delay);
    }

    /** Dismisses the dialog after the delay. */
    public void dismissAfter(long delay) {
        // dismiss checks isShowing itself, so a dialog already closed by then is left as it is,
        // apart from cancelling any pending show.
        AndroidUtilities.runOnUIThread(this::dismiss, delay);
    }

    /** Shows the dialog after the delay unless it is dismissed first (for progress dialogs). */
    public void showDelayed(long delay) {
        // Cancelling first means that repeated calls leave only the latest delay pending.
        AndroidUtilities.cancelRunOnUIThread(showRunnable);
        AndroidUtilities.runOnUIThread(showRunnable, delay);
    }

    public void r(long delay) {
        showDelayed(delay);
    }

    @Override
    public void dismiss() {
        // Cancelling here keeps a delayed show from appearing after the work it stood for has
        // already finished.
        AndroidUtilities.cancelRunOnUIThread(showRunnable);
        if (isShowing()) {
            super.dismiss();
        }
    }

    /** A spinner for the step the button which started; the caller shows it and closes it when the step ends. */
    public app.progress.LoadingDialog showLoading(int which, boolean cancelable, boolean dimmed) {
        app.progress.LoadingDialog dialog = new app.progress.LoadingDialog(getContext());
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /** Sets up an {@link AlertDialog} and shows it. */
    public static class Builder {
        /** The dialog being built (its short name). */
        public final AlertDialog2 a;
        /**
         * All three fields refer to the same dialog object.
         */
        public final AlertDialog2 dialog;
        public final AlertDialog2 alertDialog;

        public Builder(Context context) {
            // Defaults to progress style 0, an ordinary dialog, with no resources provider.
            this(0, context, null);
        }

        public Builder(Context context, ThemeResourceProvider resourcesProvider) {
            this(0, context, resourcesProvider);
        }

        public Builder(int progressStyle, Context context, ThemeResourceProvider resourcesProvider) {
            a = new AlertDialog2(progressStyle, context, resourcesProvider);
            dialog = a;
            alertDialog = a;
        }

        public Context getContext() {
            return a.getContext();
        }

        public Builder setTitle(CharSequence title) {
            // Sets R, which wins over the dialog's title field.
            a.R = title;
            return this;
        }

        /** The picture over the title: a drawable resource, or -1 for none. */
        public Builder setTopImageRes(int resId) {
            a.topImageRes = resId;
            return this;
        }

        /** An animation over the title, size dp square, on the background colour. */
        public Builder setTopImage(int rawRes, int size, int backgroundColor, int[] colorReplacement) {
            a.topAnimationRes = rawRes;
            a.topAnimationSize = size;
            a.topBackgroundColor = backgroundColor;
            return this;
        }

        /** The colour behind the top animation, by theme key. */
        public Builder setTopBackgroundColor(int colorKey, ThemeResourceProvider provider) {
            a.topBackgroundColor = Theme.getColor(colorKey, provider);
            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            a.subtitle = subtitle;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            // Sets T, which wins over the dialog's message field.
            a.T = message;
            return this;
        }

        public Builder setView(View view) {
            a.customView = view;
            return this;
        }

        public Builder o(View view) {
            return setView(view);
        }

        public Builder setItems(CharSequence[] items, q1_2 listener) {
            a.items = items;
            a.onItemsClick = listener;
            return this;
        }

        public Builder f(CharSequence[] items, DialogInterface.OnClickListener listener) {
            // Adapts a platform click listener: the wrapper passes the dialog and index straight
            // through to onClick.
            return setItems(items, new q1_2() {
                @Override
                public void i(AlertDialog dialog, int which) {
                    listener.onClick(dialog, which);
                }
            });
        }

        public Builder setItems(CharSequence[] items, int[] icons, q1_2 listener) {
            // Icons are stored before delegating, because setItems with two arguments does not
            // touch itemIcons.
            a.itemIcons = icons;
            return setItems(items, listener);
        }

        public Builder d(int which) {
            return highlightButton(which);
        }

        /** Shows the given button in the highlight (red) colour; only the positive one has it. */
        public Builder highlightButton(int which) {
            // Any other button kind is ignored and the builder is returned unchanged.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                a.redPositive();
            }
            return this;
        }

        public Builder setPositiveButton(CharSequence text, q1_2 listener) {
            a.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, q1_2 listener) {
            a.setNegativeButton(text, listener);
            return this;
        }

        public Builder setNeutralButton(CharSequence text, q1_2 listener) {
            a.setNeutralButton(text, listener);
            return this;
        }

        public Builder k(CharSequence text, q1_2 listener) {
            return setPositiveButton(text, listener);
        }

        public Builder h(CharSequence text, q1_2 listener) {
            return setNegativeButton(text, listener);
        }

        public Builder i(CharSequence text, q1_2 listener) {
            return setNeutralButton(text, listener);
        }

        public AlertDialog2 create() {
            // Returns the dialog without showing it; its views are built only once it is shown.
            return a;
        }

        public AlertDialog2 show() {
            // Showing triggers onCreate, which builds the view from everything set on the builder
            // so far.
            a.show();
            return a;
        }

        public AlertDialog2 p() {
            return show();
        }
    }
}
