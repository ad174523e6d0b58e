package org.telegram.ui.Wallet;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.input.InputEditText;
import app.tasks3.ActionButton;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.CheckCell;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;

/**
 * The send flow's amount and comment screen, for one recipient address. The amount is typed in
 * TON (9 fraction digits) or, in fiat input mode, in the chosen currency at the exchange rate.
 */
public class SendAmountFragment extends BaseFragment {
    public final String address;
    /** The user the transfer goes to, when picked by user rather than by address; else null. */
    public TLRPC.User peer;
    /** The domain the address was reached by (shown instead of it), or null. */
    public String domain;
    /** True while the amount field takes the fiat currency rather than TON. */
    public boolean fiatInputMode;
    /** Fiat units per TON; zero while no rate is known. */
    public BigDecimal exchangeRate = BigDecimal.ZERO;
    /** The fiat currency's code, with exchangeRate. */
    public String fiatCurrency;
    public TextView recipientView;
    public TextView currencyView;
    public TextAnimationHost amountView;
    public EditText amountEditText;
    /** The view that takes the keyboard once the screen shows (while focusPending). */
    public View inputField;
    public boolean focusPending;
    /** 0 to 1 as the amount comes in (with the spring's overshoot); appearSpring runs it. */
    public float appearProgress;
    public o1.i_2 appearSpring;
    /** Continue, loading while the transfer is worked out and sent. */
    public ActionButton actionButton;
    /** The emulation in flight for the last Continue, if any. */
    public EmulateSendTask emulateTask;
    /** What the server refused the last transfer with, or null. */
    public String lastError;
    /** The comment that goes with the transfer (at most 960 UTF-8 bytes), or null for none. */
    public String comment;
    /** The comment as the screen shows it, under the amount; gone while there is none. */
    public TextView commentView;
    /** Opens the comment editor. */
    public TextView commentButton;
    /** The comment is sent hidden (its toggle in the comment editor was off). */
    public boolean commentHidden;
    /** The direction of the next shake of a refused comment; it flips on each. */
    public float sign = 2f;
    /** The top part, the recipient; the free area for the preview begins below its content. */
    public HeaderView headerView;
    /** The amount, scaled and centred in the free area between the header and the panel (PreDrawHandler). */
    public View previewView;
    /** The panel at the bottom: currency, Max and Continue. */
    public ScrollView scrollView;
    /** A view laid over the screen while the panel is not fully expanded, or null. */
    public View overlay;
    /** How far the bottom panel is out, 0 to 1. */
    public float expansion = 1f;
    /** The keyboard comes up once the window has focus (MultiModeLayout adds this while attached). */
    public final ViewTreeObserver.OnWindowFocusChangeListener focusChangeListener = hasFocus -> {
        if (hasFocus && focusPending) {
            new WalletPanelRunnable(this, 0).run();
        }
    };

    /** The header: its children stacked, and where the last shown one ends. */
    public static class HeaderView extends LinearLayout {
        public HeaderView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        public float getContentBottom() {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    return child.getBottom();
                }
            }
            return getPaddingTop();
        }
    }

    public SendAmountFragment(String address) {
        this.address = address;
    }

    /** For a user picked as the recipient; the user's wallet address is not known here. */
    public SendAmountFragment(TLRPC.User user) {
        this.address = null;
        this.peer = user;
    }

    @Override
    public View createView(Context context) {
        FrameLayout root = new FrameLayout(context);
        int pad = AndroidUtilities.dp(16);
        root.setPadding(pad, pad, pad, pad);
        headerView = new HeaderView(context);
        recipientView = new TextView(context);
        recipientView.setText(peer != null ? UserObject.getUserName(peer) : domain != null ? domain : address);
        headerView.addView(recipientView);
        root.addView(headerView, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        amountView = new TextAnimationHost(context);
        amountEditText = amountView.editText;
        amountEditText.setHint("0");
        // The number keyboard's own key filter takes '.' alone and would drop a typed ','.
        amountEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
        amountEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountEditText.setFilters(new InputFilter[]{new DecimalInputFilter(this)});
        previewView = amountView;
        root.addView(amountView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // The panel is to be a MultiModeLayout(this, context) (mode 7: PreDrawHandler fits the
        // preview, focusChangeListener) once that class comes into the build; a plain one until then.
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        currencyView = new TextView(context);
        currencyView.setOnClickListener(new WalletClickListener3(this, 2));
        commentView = new TextView(context);
        commentView.setVisibility(View.GONE);
        panel.addView(commentView);
        commentButton = new TextView(context);
        commentButton.setText(LocaleController.getString(R.string.WalletAddComment));
        commentButton.setOnClickListener(v -> openCommentEditor());
        panel.addView(commentButton);
        panel.addView(currencyView);
        TextView maxView = new TextView(context);
        maxView.setText(LocaleController.getString(R.string.WalletMax));
        maxView.setOnClickListener(new WalletClickListener3(this, 1));
        panel.addView(maxView);
        actionButton = new ActionButton(context, getResourceProvider(), true);
        actionButton.setText(LocaleController.getString(R.string.WalletContinue));
        actionButton.setOnClickListener(new WalletClickListener3(this, 0));
        panel.addView(actionButton);
        scrollView = new ScrollView(context);
        scrollView.addView(panel);
        root.addView(scrollView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        updateCurrencyMode();
        fragmentView = root;
        // The field takes the keyboard once it can, and the amount springs in.
        inputField = amountEditText;
        focusPending = true;
        setAppearProgress(appearProgress);
        root.post(new WalletPanelRunnable(this, 0));
        root.post(new WalletPanelRunnable(this, 1));
        return root;
    }

    /**
     * The comment editor: the comment's text and whether it is visible to everyone; Done applies
     * it (ActionHandler), and keeps the editor open for a comment over 960 UTF-8 bytes.
     */
    public AlertDialog2 openCommentEditor() {
        Context context = getParentActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        InputEditText field = new InputEditText(context);
        field.setText(comment);
        layout.addView(field);
        CheckCell toggle = new CheckCell(context);
        TextView label = new TextView(context);
        label.setText(LocaleController.getString(R.string.WalletCommentVisible));
        toggle.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.START | Gravity.CENTER_VERTICAL));
        toggle.setChecked(!commentHidden, false);
        toggle.setOnClickListener(new ActionClickListener(toggle, 6));
        layout.addView(toggle, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(48)));
        AlertDialog.Builder builder = new AlertDialog.Builder(0, context, getResourceProvider());
        builder.setTitle(LocaleController.getString(R.string.WalletComment));
        builder.setView(layout);
        builder.setPositiveButton(LocaleController.getString(R.string.WalletDoneTitle), new ActionHandler(this, field, toggle, 2));
        AlertDialog2 dialog = builder.create();
        dialog.dismissDialogByButtons = false;
        dialog.show();
        return dialog;
    }

    /** Continue tells what goes with the transfer: the comment, or that it is sent hidden. */
    public void refreshSummary() {
        if (actionButton != null) {
            actionButton.setSubtext(comment == null ? null : commentHidden ? "\u2022\u2022\u2022" : comment, true);
        }
    }

    /** The comment editor closed: the keyboard goes back to the amount field. */
    public void finishEditing() {
        if (amountEditText != null) {
            amountEditText.requestFocus();
            AndroidUtilities.showKeyboard(amountEditText);
        }
    }

    /** Moves the bottom panel out by expansion and fades the overlay out as it comes. */
    public void applyExpansion() {
        if (scrollView != null) {
            scrollView.setTranslationY((1f - expansion) * scrollView.getHeight());
        }
        if (overlay != null) {
            overlay.setAlpha(1f - expansion);
        }
    }

    /** How far the amount has come in: it grows to full size and shows as the spring takes it to 1. */
    public void setAppearProgress(float progress) {
        appearProgress = progress;
        if (amountView != null) {
            amountView.setScaleX(0.6f + 0.4f * progress);
            amountView.setScaleY(0.6f + 0.4f * progress);
            amountView.setAlpha(Math.max(0f, Math.min(1f, progress)));
        }
    }

    /** Asks for the wallet's state again, so that the checks go by the latest balance. */
    public void refreshState() {
        EngineHost.getInstance(currentAccount).loadState();
    }

    /** Shows which currency the field takes; the other one can be switched to while a rate is known. */
    public void updateCurrencyMode() {
        if (currencyView != null) {
            currencyView.setText(fiatInputMode ? fiatCurrency : "TON");
        }
    }

    /** The entered amount in nanotons; in fiat input mode converted at the rate (rounded down). */
    public long getAmount() {
        BigDecimal value = parseAmount(amountEditText.getText().toString());
        if (fiatInputMode) {
            if (exchangeRate.signum() <= 0) {
                return 0;
            }
            value = value.divide(exchangeRate, 9, RoundingMode.DOWN);
        }
        return value.movePointRight(9).setScale(0, RoundingMode.DOWN).longValue();
    }

    /** Nanotons in the fiat currency at rate, to the digits the rate allows, rounded down. */
    public String formatFiatAmount(long nanotons, BigDecimal rate) {
        BigDecimal fiat = BigDecimal.valueOf(nanotons, 9).multiply(rate).setScale(decimalsOf(rate), RoundingMode.DOWN);
        return fiat.signum() == 0 ? "0" : fiat.stripTrailingZeros().toPlainString();
    }

    /** Fills the field with the whole balance, in the currency it takes. */
    public static void onMaxAmountClick(SendAmountFragment fragment) {
        long balance = EngineHost.getInstance(fragment.currentAccount).balance;
        String text = balance <= 0 ? "" : fragment.fiatInputMode ? fragment.formatFiatAmount(balance, fragment.exchangeRate) : formatAmount(balance);
        fragment.amountView.setAmountText(text);
        fragment.amountEditText.setSelection(text.length());
    }

    public static void onCloseClick(SendAmountFragment fragment) {
        fragment.finishFragment();
    }

    /**
     * A zero amount, or one over the balance, is refused with a shake of the field. Else the
     * engine works the transfer out (its fee, and whether the balance covers both), then sends it;
     * the screen closes once the server has taken it.
     */
    public void onContinueClick() {
        long amount = getAmount();
        EngineHost host = EngineHost.getInstance(currentAccount);
        if (amount <= 0 || amount > host.balance) {
            AndroidUtilities.shakeView(amountEditText);
            return;
        }
        if (emulateTask != null) {
            emulateTask.cancelled = true;
        }
        actionButton.setLoading(true);
        String comment = this.comment;
        emulateTask = new EmulateSendTask(host, address, amount, comment, null, (result, error) -> {
            emulateTask = null;
            if (error != null) {
                onSendError(error);
                return;
            }
            TL_wallet.sendTransfer transfer = new TL_wallet.sendTransfer();
            transfer.to_address = address;
            transfer.amount = amount;
            host.engine.queue.postRunnable(new WalletTransferTask(host.engine, (sent, sendError) -> {
                if (sendError != null) {
                    onSendError(sendError);
                } else {
                    finishFragment();
                }
            }, transfer, comment, 0));
        });
        host.engine.queue.postRunnable(emulateTask);
    }

    /** The server's refusal, shown as an error bulletin (as the wallet's other screens show theirs). */
    public void onSendError(Object error) {
        lastError = error instanceof TLRPC.TL_error ? ((TLRPC.TL_error) error).text : String.valueOf(error);
        new WalletPanelRunnable(this, 2).run();
        AndroidUtilities.shakeView(amountEditText);
        if (getParentActivity() != null) {
            BulletinFactory.of(this).showError(lastError, false);
        }
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public BigDecimal getExchangeRate() {
        return exchangeRate;
    }

    /**
     * Fraction digits a fiat amount may have at this rate: the finest fiat step that is still at
     * least one nanoton, so 8 at a rate of 5.5 and 9 for rates below 1.
     */
    public static int decimalsOf(BigDecimal rate) {
        if (rate.signum() <= 0) {
            return 9;
        }
        int integerDigits = rate.precision() - rate.scale();
        return Math.max(0, Math.min(9, 9 - integerDigits));
    }

    /** Nanotons as TON, with no trailing zeros: 1500000000 is "1.5". */
    public static String formatAmount(long nanotons) {
        return BigDecimal.valueOf(nanotons, 9).stripTrailingZeros().toPlainString();
    }

    /** Reads typed text, with '.' or ',' as the separator; empty or unreadable text is zero. */
    public static BigDecimal parseAmount(String text) {
        String s = text.trim().replace(',', '.');
        if (s.isEmpty() || s.equals(".")) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
