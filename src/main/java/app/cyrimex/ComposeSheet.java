/*
 * Builds a compose sheet whose constructor assembles a header with a title and close button, a
 * padded frame holding a themed input view, a frame with a single text entry cell, and a send
 * button pinned to the bottom of the inherited container. Two DialogClickListener instances route
 * the close and send clicks back to the sheet, told apart by the indices 0 and 1. A text watcher
 * and updateSendButton keep the send button's enabled state in step with richMessage and the typed
 * text. The dismiss method cancels any network request still recorded in requestId before the
 * inherited dismissal runs, and show schedules a delayed task 200 ms after the sheet appears.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.delegate.DelayedRunnable;
import app.tasks3.ActionButton;
import app.tasks3.ActionCallback;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.d10;
import org.telegram.messenger.rb_2;
import org.telegram.messenger.vo;
import org.telegram.messenger.ys;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.c_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.o6_2;
import org.telegram.ui.ActionBar.s6_2;
import org.telegram.ui.Cells.InputCell;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.ea_2;
import org.telegram.ui.Components.mq;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.zi0;
import org.zenlygram.android.R;

import recycler.ListItemAnimator;
import uikit.LayoutParamsFactory;
import widgets.ViewAnimations;

public final class ComposeSheet extends ea_2 {

    public final int currentAccount;
    public final FrameLayout headerLayout;
    public final FrameLayout contentLayout;
    public final InputCell editCell;
    public final FrameLayout editorLayout;
    public final ActionButton sendButton;
    public final ys inputView;
    public final d10 chatDelegate;
    public r31 adapter;
    /**
     * When non-null, the send button is enabled whatever the text field holds.
     */
    public TL_iv.RichMessage richMessage;
    /**
     * Zero means no request is outstanding; any other value is cancelled on dismiss and then reset
     * to zero.
     */
    public int requestId;
    public boolean pendingDismiss;

    public ComposeSheet(int accountId, Context context, d10 resultDelegate, ThemeResourceProvider themeDelegate) {
        super(context, null, true, false, themeDelegate);
        this.currentAccount = accountId;
        this.chatDelegate = resultDelegate;
        int colorKey = Theme.a7;
        w0(colorKey);
        P(colorKey);

        headerLayout = new FrameLayout(context);
        TextView tv = new TextView(context);
        tv.setText(LocaleController.N0(R.string.telha_instant_view_compose_content_hint, null));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        tv.setTypeface(AndroidUtilities.o());
        s6_2.U(tv, Theme.G6, themeDelegate);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        headerLayout.addView(tv, LayoutParamsFactory.createFrame(-1, 56, Gravity.TOP | Gravity.LEFT, 22, 6, 56, 0));
        z1 = AndroidUtilities.L(-8);

        int iconColorKey = Theme.G6;
        ImageView moreButton = c_2.f(context, R.drawable.ic_close_white);
        moreButton.setScaleType(ImageView.ScaleType.CENTER);
        s6_2.s(moreButton, iconColorKey, themeDelegate, PorterDuff.Mode.SRC_IN);
        ViewAnimations.applyTo(moreButton);
        // Index 0 marks this as the close action, as opposed to the send button's index 1.
        moreButton.setOnClickListener(new DialogClickListener(this, 0));
        headerLayout.addView(moreButton, LayoutParamsFactory.createFrame(48, 48, Gravity.TOP | Gravity.RIGHT, 0, 10f, 12f, 0));

        contentLayout = new FrameLayout(context);
        this.inputView = new ys(accountId, context, themeDelegate);
        this.inputView.setPadding(
                AndroidUtilities.L(14),
                AndroidUtilities.L(12),
                AndroidUtilities.L(14),
                AndroidUtilities.L(12)
        );
        final ShapeDrawable inputBackground = Theme.d0(
                AndroidUtilities.L(12), Theme.w0(Theme.d6, themeDelegate));
        final o6_2 inputDescription = s6_2.M(Theme.d6);
        this.inputView.setBackground(inputBackground);
        s6_2.k(this.inputView, inputBackground, inputDescription, null, themeDelegate);

        contentLayout.addView(inputView, LayoutParamsFactory.createParams(-2, -1));
        contentLayout.setPadding(AndroidUtilities.L(12), AndroidUtilities.L(12), AndroidUtilities.L(12), 0);

        editorLayout = new FrameLayout(context);
        final FrameLayout layout = editorLayout;
        // The cell's length limit is read from the per-account value aiComposePromptLengthMax, so
        // different accounts can allow different prompt lengths.
        editCell = new InputCell(context, LocaleController.N0(2131754058, null), true, false, vo.r1(accountId).aiComposePromptLengthMax, themeDelegate);
        final EditTextBoldCursor editText = editCell.editText;
        // The Done action, together with a five-line cap, lets the prompt wrap while still
        // offering a single finishing key.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setMaxLines(5);
        final ShapeDrawable editBackground = Theme.d0(
                AndroidUtilities.L(20), Theme.w0(Theme.d6, themeDelegate));
        final o6_2 editDescription = s6_2.M(Theme.d6);
        editCell.setBackground(editBackground);
        s6_2.k(editCell, editBackground, editDescription, null, themeDelegate);
        // The watcher holds a reference to the sheet so that each edit can be reflected on it.
        editText.addTextChangedListener(new ComposeTextWatcher(this));

        layout.addView(editCell, LayoutParamsFactory.createParams(-2, -1));
        layout.setPadding(AndroidUtilities.L(12), 0, AndroidUtilities.L(12), 0);

        sendButton = rb_2.g(24, context, themeDelegate, true);
        sendButton.setText(LocaleController.N0(2131754059, null), false, true);
        sendButton.setOnClickListener(new DialogClickListener(this, 1));
        // The button is 48 dp tall with a 12 dp margin on every side, and it is anchored to the
        // bottom of the inherited container.
        b.addView(sendButton, LayoutParamsFactory.createFrame(-1, 48, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 12, 12, 12, 12));

        // Align the button layout with the same margins as the listView instead of them matching parent
        ((ViewGroup.MarginLayoutParams) sendButton.getLayoutParams()).leftMargin += t0;
        ((ViewGroup.MarginLayoutParams) sendButton.getLayoutParams()).rightMargin += t0;

        // Change animations are turned off and the duration is fixed at 350 ms with the mq.h
        // interpolator.
        final ListItemAnimator itemAnimator = new ListItemAnimator();
        itemAnimator.delayAnimations = false;
        itemAnimator.supportsChangeAnimations = false;
        itemAnimator.setInterpolator(mq.h);
        itemAnimator.setDuration(350);

        // extend listView past margins keeping same distance from edge to the items
        k1_2.setItemAnimator(itemAnimator);
        // The 72 dp bottom padding equals the 48 dp button plus its 12 dp top and bottom margins,
        // so the last item can scroll clear of the button.
        k1_2.setPadding(t0, 0, t0, AndroidUtilities.L(72));
        // With clipping off, items are still drawn inside the padded area while they scroll.
        k1_2.setClipToPadding(false);
        // The adapter is assigned only in L0, so this line relies on the inherited constructor
        // having already called L0.
        adapter.O(false);

        // The button's starting state is set here; while richMessage is still null, it depends
        // only on the cell's current text.
        updateSendButton();
    }

    @Override
    public final zi0 L0(aj0 listView) {
        // The new adapter is cached in the adapter field before it is returned, which lets the
        // constructor and other members reach it later.
        return this.adapter = new r31(listView, getContext(), this.currentAccount, 0, true,
                new ActionCallback(this, 29), I0);
    }

    @Override
    public final CharSequence O0() {
        // Returns the same string resource that the header uses as its title.
        return LocaleController.N0(R.string.telha_instant_view_compose_content_hint, null);
    }

    public final void updateSendButton() {
        if (this.richMessage != null) {
            sendButton.setEnabled(true);
        } else {
            // The text is trimmed first, so whitespace alone counts as empty: "   " disables the
            // button, while " hi " enables it.
            String s = editCell.editText.getText().toString().trim();
            sendButton.setEnabled(!TextUtils.isEmpty(s));
        }
    }

    @Override
    public final void dismiss() {
        // Resetting to zero after cancelling keeps a second dismiss from cancelling the same id
        // again.
        if (requestId != 0) {
            ConnectionsManager.getInstance(currentAccount).cancelRequest(requestId, true);
            requestId = 0;
        }
        AndroidUtilities.v1(editCell.editText);
        // The request is cancelled and the edit field handled before the inherited dismissal runs.
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
        // The task runs 200 ms after the inherited show returns, not immediately.
        AndroidUtilities.f3(new DelayedRunnable(this, 17), 200);
    }
}
