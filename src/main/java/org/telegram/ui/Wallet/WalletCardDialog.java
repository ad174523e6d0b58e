/*
 * Full-screen transparent dialog that animates a wallet card out of a source EjectableView, over a
 * dimming layer, with a sticker view, an action button and a caption. The constructor classifies
 * the card as the account's own, premium (another user's while the card feature is on) or another
 * user's, and builds the views, most of them transparent. animateProgress moves the shared
 * progress value toward 1 to open or 0 to close, and updateLayout turns progress into the views'
 * transforms and alpha. dismiss plays the close animation when it can, otherwise calling
 * dismissInternal, which tears down once and posts onClosedAction.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;

import java.math.BigDecimal;
import java.util.Locale;

import app.animation.listeners.NoOpClickListener;
import app.drawable.Animator2;
import app.glass.ViewBinder;
import app.tasks3.ActionButton;
import app.tasks3.TextFormatting;
import backgrounds.BackgroundDrawable;
import colors.ColorProvider;
import drawing.BitmapPainter;
import layouts.LayoutParamsFactory;
import widgets.ViewAnimations;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.PremiumStatus;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.AnimatorEndListener;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionButtonView;
import org.telegram.ui.CardOwnerClickListener;
import org.telegram.ui.Components.DispatchQueueHelper;
import org.telegram.ui.Components.Easing;
import org.telegram.ui.Components.EjectableView;
import org.telegram.ui.Components.ImageOptions;
import org.telegram.ui.Components.MiniGramIconSpan;

public final class WalletCardDialog extends Dialog {
    /**
     * Set to 0 in the static block below.
     */
    public static final int DEFAULT_FLAG;
    public final Paint bitmapPaint;
    public ValueAnimator closeAnimator;
    public final ActionButtonView buttonView;
    public final BaseFragment parentFragment;
    public final WalletCardStickersView cardInfoView;
    /**
     * 0 is fully closed and 1 fully open; animateProgress always starts from the current value, so
     * a reversed animation continues from where the last one stopped.
     */
    public float progress;
    public final EjectableView sourceView;
    /**
     * Source view bounds in screen coordinates, captured once in the constructor.
     */
    public final RectF sourceRect = new RectF();
    public final DimmingView blurView;
    public final WalletSheetLayout container;
    public Bitmap blurBitmap;
    public final WalletCardView cardView;
    /**
     * Set only for another user's card while the account's card feature is enabled.
     */
    public final boolean isPremium;
    public float cardOffsetY;
    public final TextView balanceView;
    public final boolean isOtherCard;
    public final ViewBinder transitionManager;
    /**
     * The three card flags are mutually exclusive: with a user exactly one is true, with no user
     * all three are false.
     */
    public final boolean isOwnCard;
    /**
     * Taken and cleared by dismissInternal, so it runs at most once.
     */
    public Runnable onClosedAction;
    public Insets blurType;
    public final ImageOptions blurState;
    public ValueAnimator openAnimator;
    /**
     * dismissed guards the teardown, isClosing guards dismiss, opened stops a second open, and
     * ejecting selects the spring curve in updateLayout.
     */
    public boolean dismissed, isClosing, opened, ejecting;
    /**
     * Multiplied by the late-phase curve in updateLayout, so the gyroscope effect is off at the
     * start of the open and at full strength only when fully open.
     */
    public float gyroStrength;
    public final RectF cardRect;
    public final BitmapPainter animationHelper;
    public final RectF tmpRect1;
    public final RectF tmpRect2;
    /**
     * Subtracted from sourceRect's screen coordinates in updateLayout.
     */
    public final int[] locationOnScreen;

    static {
        DEFAULT_FLAG = 0;
    }

    public WalletCardDialog(BaseFragment fragment, EjectableView ejectableView, TLRPC.User user, TL_wallet.card card) {
        super(fragment.getParentActivity(), org.zenlygram.android.R.style.TransparentDialog);
        ActionButton actionButton;
        int textRes;
        int i = 0;
        // Flag 3 enables anti-aliasing and bitmap filtering.
        this.bitmapPaint = new Paint(3);
        this.cardRect = new RectF();
        this.animationHelper = new BitmapPainter();
        this.blurType = Insets.NONE;
        this.blurState = new ImageOptions(2);
        this.tmpRect1 = new RectF();
        this.tmpRect2 = new RectF();
        this.locationOnScreen = new int[2];
        this.parentFragment = fragment;
        this.sourceView = ejectableView;
        boolean hasUser = true;
        // Own card when the user's id equals the current account's user id; a null user is never
        // own.
        this.isOwnCard = user != null && user.id == AccountInstance.getInstance(fragment.getCurrentAccount()).getUserId();
        // Premium requires a user other than the account owner and the account's card feature to
        // be enabled.
        this.isPremium = user != null && !this.isOwnCard && ((PremiumStatus) AccountHub.getInstance(fragment.getCurrentAccount()).walletSettings.cardFeature.value).enabled;
        this.isOtherCard = user != null && !this.isOwnCard && !this.isPremium;
        int[] iArr = new int[2];
        ejectableView.getLocationOnScreen(iArr);
        this.sourceRect.set(ejectableView.bounds);
        // Shifts the view-local bounds by the view's screen position, giving screen coordinates.
        this.sourceRect.offset(iArr[0], iArr[1]);
        AndroidUtilities.setupDialogWindow(getWindow());
        this.container = new WalletSheetLayout(this, getContext());
        this.blurView = new DimmingView(this, getContext());
        // Starts transparent; updateLayout sets its alpha to progress.
        this.blurView.setAlpha(0.0f);
        this.container.addView(this.blurView, LayoutParamsFactory.createFrame(-1.0f, -1));
        this.container.setClipChildren(false);
        this.container.setClipToPadding(false);
        this.container.setOnClickListener(new ActionClickListener(this, 0));
        WalletCallback insetsListener = new WalletCallback(this, 1);
        ViewCompat.setOnApplyWindowInsetsListener(this.container, insetsListener);
        this.cardView = new WalletCardView(getContext());
        this.cardView.setDiamondOnCard(true);
        int currentAccount = fragment.getCurrentAccount();
        String holderName = UserObject.getUserName(user);
        Locale locale = Locale.ROOT;
        this.cardView.setCardHolder(holderName.toUpperCase(locale));
        if (!TextUtils.isEmpty(card.address)) {
            // The card number is set only when the address is non-empty.
            this.cardView.setCardNumber(WalletCardView.formatCardNumber(card.address.toUpperCase(locale)));
        }
        this.cardView.setBalance(currentAccount, card.balance);
        CharSequence balanceText = EngineHost.getInstance(currentAccount).formatBalance(card.balance, false);
        // The secondary balance keeps its default text when formatting gives an empty result.
        if (!TextUtils.isEmpty(balanceText)) {
            this.cardView.secondaryBalanceView.setText(balanceText, false, true);
        }
        this.cardView.setCardOnClickListener(new CardOwnerClickListener(28, this, fragment));
        this.cardView.setOnClickListener(new NoOpClickListener(26));
        // Stays hidden until updateLayout sees a progress above zero.
        this.cardView.setAlpha(0.0f);
        this.container.addView(this.cardView, LayoutParamsFactory.createFrame(-2.0f, -2));
        this.cardInfoView = new WalletCardStickersView(fragment, this.cardView, null, card);
        this.container.addView(this.cardInfoView, LayoutParamsFactory.createFrame(-1.0f, -1));
        this.transitionManager = new ViewBinder(this.animationHelper, this.animationHelper, this.animationHelper);
        this.transitionManager.animator = new Animator2(this.container);
        this.transitionManager.parent = this.container;
        this.buttonView = new ActionButtonView(getContext());
        ColorProvider colorProvider = new ColorProvider(Theme.buttonBackgroundKey, fragment.getResourceProvider());
        BackgroundDrawable background = this.transitionManager.bindNode(this.buttonView, colorProvider, false);
        background.setInset(AndroidUtilities.dp(8.0f));
        background.setRadius(AndroidUtilities.dp(22.0f));
        this.buttonView.setBackground(background);
        ViewAnimations.addPressScale(this.buttonView, 0.02f, 1.2f);
        ActionButton actionButton2 = new ActionButton(getContext(), fragment.getResourceProvider(), true);
        actionButton2.setUseWrapContent(true);
        actionButton2.setPadding(AndroidUtilities.dp(16.0f), 0, AndroidUtilities.dp(16.0f), 0);
        actionButton2.setRoundRadius(19);
        // The label follows the card type; the last branch covers both other users' cards and the
        // no-user case.
        if (this.isOwnCard) {
            actionButton = actionButton2;
            textRes = 2131743062;
        } else if (this.isPremium) {
            textRes = 2131743018;
            actionButton = actionButton2;
        } else {
            actionButton = actionButton2;
            textRes = 2131749275;
        }
        String text = LocaleController.getString(textRes, null);
        if (!this.isPremium) {
            actionButton.setText(text, false, true);
        } else {
            // the leading "G" is replaced by the mini gram icon
            SpannableStringBuilder append = new SpannableStringBuilder("G  ").append((CharSequence) text);
            MiniGramIconSpan miniGramIconSpan = new MiniGramIconSpan(org.zenlygram.android.R.drawable.mini_gram_24, 0);
            miniGramIconSpan.setSize(AndroidUtilities.dp(20.0f));
            miniGramIconSpan.translateY = -1;
            // The span covers only index 0, the "G"; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
            // inserted at its edges is not covered.
            append.setSpan(miniGramIconSpan, 0, 1, 33);
            actionButton.setText(append, false, true);
        }
        actionButton.setStateListAnimator(null);
        this.buttonView.addView(actionButton, LayoutParamsFactory.createGravityFrame(-2, -1, 17));
        // The content description uses the plain label without the icon placeholder.
        this.buttonView.setContentDescription(text);
        this.buttonView.setOnClickListener(new WalletClickListener(this, fragment, card, 1));
        View view = (View) this.buttonView;
        view.setAlpha(0.0f);
        // isButtonVisible is true for any non-null user, so the button is gone only when there is
        // no user.
        view.setVisibility(isButtonVisible() ? 0 : 8);
        // Gravity 81 is bottom, centered horizontally.
        this.container.addView(view, LayoutParamsFactory.createGravityFrame(-2, 60, 81));
        this.balanceView = new TextView(getContext());
        this.balanceView.setTextSize(14.0f);
        this.balanceView.setTypeface(AndroidUtilities.bold());
        this.balanceView.setGravity(17);
        TextView textView = this.balanceView;
        // Extra spacing is 18dp minus the font's own line height, so each line ends up 18dp tall.
        textView.setLineSpacing(AndroidUtilities.dp(18.0f) - textView.getPaint().getFontMetricsInt(null), 1.0f);
        // No blur bitmap exists yet, so this first call takes the color from the theme.
        updateTextColor();
        this.balanceView.setAlpha(0.0f);
        if (this.isOwnCard) {
            this.balanceView.setText(LocaleController.getString(2131743044, null));
        } else if (user != null) {
            String name = UserObject.getFirstName(user, true);
            String amount = EngineHost.formatAmount(card.balance, false);
            TextView textView2 = this.balanceView;
            // A zero balance uses the name-only string; otherwise the amount is added with its
            // spaces turned into non-breaking char 160 so it never wraps across lines.
            textView2.setText(TextFormatting.format(new BigDecimal(amount).signum() == 0 ? LocaleController.formatString(null, null, 2131743046, name) : LocaleController.formatString(null, null, 2131743047, name, EngineHost.formatCurrency("Grams", WalletCardView.formatGrams(card.balance).toString(), 2131749506).toString().replace(' ', (char) 160)), textView2.getPaint()));
        }
        TextView textView3 = this.balanceView;
        if (user == null) {
            hasUser = false;
        }
        if (!hasUser) {
            i = 8;
        }
        // 0 is VISIBLE and 8 GONE; the caption is hidden only when there is no user.
        textView3.setVisibility(i);
        // Gravity 49 is top, centered horizontally.
        this.container.addView(this.balanceView, LayoutParamsFactory.createGravityFrame(-2, -2, 49));
    }


    /**
     * Any running animation is cancelled first, so the newest target wins. A target of 1 opens, is
     * accepted only once and runs 650 ms with the spring curve; every other target runs 380 ms
     * with the spring turned off.
     */
    public final void animateProgress(final float progress) {
        ValueAnimator valueAnimator = this.openAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Once opened, a repeated open request returns right after the cancel above.
        if (progress == 1.0f && this.opened) {
            return;
        }
        if (progress == 1.0f) {
            this.opened = true;
        }
        this.ejecting = progress == 1.0f;
        // Layer type 2 puts the animated card on a hardware layer; dismissInternal resets it to 0,
        // none.
        this.cardView.setLayerType(2, null);
        this.openAnimator = ValueAnimator.ofFloat(this.progress, progress);
        this.openAnimator.setDuration(progress == 1.0f ? 650L : 380L);
        this.openAnimator.setInterpolator(new LinearInterpolator());
        this.openAnimator.addUpdateListener(new AnimationUpdateListener(this, 0));
        this.openAnimator.addListener(new AnimatorEndListener(this, progress, 6));
        this.openAnimator.start();
    }

    /**
     * Runs its body once, guarded by dismissed. It resets the source view's eject progress, closes
     * the window, releases the sticker view and drops both bitmaps; onClosedAction is then posted
     * to the UI thread, or skipped when the parent activity is gone.
     */
    public final void dismissInternal() {
        if (!this.dismissed) {
            this.dismissed = true;
            this.cardView.setLayerType(0, null);
            this.sourceView.setEjectProgress(0.0f);
            super.dismiss();
            this.cardInfoView.release();
            this.animationHelper.setBitmap(null);
            this.blurBitmap = null;
            if (this.onClosedAction != null && this.parentFragment.getParentActivity() != null) {
                Runnable runnable = this.onClosedAction;
                // Cleared before posting so no later path can run it again.
                this.onClosedAction = null;
                AndroidUtilities.runOnUIThread(runnable);
            }
        }
    }

    /**
     * True for any non-null user, since the constructor sets exactly one of these flags then.
     */
    public final boolean isButtonVisible() {
        return this.isPremium || this.isOtherCard || this.isOwnCard;
    }

    /**
     * Picks white or black for the caption, both at 41% alpha, from the blurred background when a
     * usable bitmap exists, or from the theme otherwise.
     */
    public final void updateTextColor() {
        boolean dark = Theme.activeTheme.isDark();
        Bitmap bitmap = this.blurBitmap;
        // pick the text color from the blurred background behind the text center
        if (bitmap != null && !bitmap.isRecycled() && this.container.getWidth() > 0 && this.container.getHeight() > 0) {
            // Maps the caption's center from container pixels to bitmap pixels and clamps it to
            // the bitmap bounds; for example a center x of 540 in a 1080-wide container with a
            // 108-wide bitmap reads column 54.
            int pixelX = Utilities.clamp((int) ((this.balanceView.getRight() + this.balanceView.getLeft()) / 2.0f / this.container.getWidth() * bitmap.getWidth()), bitmap.getWidth() - 1, 0);
            int pixelY = Utilities.clamp((int) ((this.balanceView.getBottom() + this.balanceView.getTop()) / 2.0f / this.container.getHeight() * bitmap.getHeight()), bitmap.getHeight() - 1, 0);
            // Luminance below 0.5 means a dark background and white text.
            dark = AndroidUtilities.computeLuminance(bitmap.getPixel(pixelX, pixelY)) < 0.5f;
        }
        // -1 is opaque white and -16777216 opaque black.
        this.balanceView.setTextColor(Theme.applyAlpha(0.41f, dark ? -1 : -16777216));
    }

    @Override
    public final void dismiss() {
        if (!this.dismissed) {
            // isClosing blocks re-entry while the close animation runs. The button is disabled so
            // it cannot be tapped mid-close.
            if (this.isClosing) {
                return;
            }
            this.isClosing = true;
            ValueAnimator valueAnimator = this.closeAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            this.buttonView.setEnabled(false);
            // The close animation runs only while the view is attached and at least partly open;
            // otherwise teardown happens at once.
            if (this.container.isAttachedToWindow() && this.progress != 0.0f) {
                animateProgress(0.0f);
            } else {
                dismissInternal();
            }
        }
    }

    /**
     * Derives everything from progress alone, so it gives the same picture for the same progress
     * however it is reached. Three curves are used: the eject phase over progress 0 to 0.4, a
     * quintic ease-out over 0.3 to 1, and a third that equals the second or, while ejecting, a
     * spring.
     */
    public final void updateLayout() {
        // Example: progress 0.2 gives 0.5 before easing; from 0.4 on it stays at 1.
        float interpolator = Easing.EASE_OUT.getInterpolation(Math.max(0.0f, Math.min(1.0f, this.progress / 0.4f)));
        // Example: progress 0.65 gives 0.5; anything at or below 0.3 gives 0.
        float max = Math.max(0.0f, Math.min(1.0f, (this.progress - 0.3f) / 0.7f));
        float interpolator2 = Easing.EASE_OUT_QUINT.getInterpolation(max);
        float interpolator3;
        if (this.ejecting) {
            // damped spring overshoot while ejecting
            float frequency = (float) Math.sqrt(0.4375) * 10.0f;
            float decay = (float) Math.exp(-7.5f * max);
            double phase = max * frequency;
            float cosPhase = (float) Math.cos(phase);
            interpolator3 = 1.0f - (7.5f / frequency * (float) Math.sin(phase) + cosPhase) * decay;
        } else {
            interpolator3 = interpolator2;
        }
        WalletCardView cardView = this.cardView;
        float width = cardView.getWidth();
        float height = cardView.getHeight();
        RectF sourceRect = this.sourceRect;
        // The start scale is the source width over the card height, because the card starts turned
        // by -90 degrees; it is clamped to 0.2 to 1, and the max with 1 avoids dividing by zero
        // before layout. Example: a 200-pixel source and a 600-pixel card give 0.333.
        float max2 = Math.max(0.2f, Math.min(1.0f, sourceRect.width() / Math.max(1.0f, height)));
        float scale = AndroidUtilities.lerp(max2, 1.0f, interpolator3);
        float centerY = sourceRect.centerY() - this.locationOnScreen[1];
        float startWidth = max2 * width;
        float centerX = sourceRect.centerX() - this.locationOnScreen[0];
        float halfWidth = width / 2.0f;
        float halfHeight = height / 2.0f;
        float targetX = AndroidUtilities.lerp(centerX, cardView.getLeft() + halfWidth, interpolator3);
        // The start point slides from half a scaled card width above the source center to half a
        // width below it as the eject phase runs from 0 to 1, then blends into the card's laid-out
        // center.
        float targetY = AndroidUtilities.lerp(startWidth * interpolator + (centerY - startWidth / 2.0f), cardView.getTop() + halfHeight, interpolator3);
        float remaining = 1.0f - interpolator3;
        // Rotation goes from -90 degrees to 0, and the X tilt below from 35 degrees to 0, as the
        // curve reaches 1.
        float rotation = -90.0f * remaining;
        double angle = rotation;
        float cos = (float) Math.cos(Math.toRadians(angle));
        float sin = (float) Math.sin(Math.toRadians(angle));
        float dx = centerX - targetX;
        float dy = centerY - targetY;
        // The pivot starts at the source center, expressed in the card's own unrotated and
        // unscaled frame, and moves to the card center as the late curve completes.
        float pivotX = AndroidUtilities.lerp((sin * dy + cos * dx) / scale + halfWidth, halfWidth, interpolator2);
        float pivotY = AndroidUtilities.lerp((dy * cos + -sin * dx) / scale + halfHeight, halfHeight, interpolator2);
        float offsetX = pivotX - halfWidth;
        float offsetY = pivotY - halfHeight;
        cardView.setPivotX(pivotX);
        cardView.setPivotY(pivotY);
        cardView.setScaleX(scale);
        cardView.setScaleY(scale);
        cardView.setRotation(rotation);
        cardView.setRotationX(35.0f * remaining);
        // These translations undo the shift caused by rotating and scaling around an off-center
        // pivot, so the card's center lands on targetX and targetY.
        cardView.setTranslationX((cos * offsetX - sin * offsetY) * scale + (targetX - cardView.getLeft() - pivotX));
        cardView.setTranslationY((cos * offsetY + sin * offsetX) * scale + (targetY - cardView.getTop() - pivotY));
        // Fully hidden only at exactly zero progress.
        cardView.setAlpha(this.progress > 0.0f ? 1.0f : 0.0f);
        cardView.setUseGyroscope(this.gyroStrength * interpolator2);
        float reverse = 1.0f - interpolator2;
        // Clamped so the offset is never negative.
        this.cardOffsetY = Math.max(0.0f, centerY * reverse);
        this.sourceView.setEjectProgress(interpolator);
        this.blurView.setAlpha(this.progress);
        this.cardInfoView.setAlpha(interpolator2);
        View view = (android.view.View) this.buttonView;
        view.setAlpha(interpolator2);
        this.balanceView.setAlpha(interpolator2);
        this.balanceView.setTranslationY(-AndroidUtilities.dp(8.0f) * reverse);
        // The caption drops in from 8dp above and the button rises from 16dp below as the late
        // curve completes, with the button also growing from 80% to full size.
        view.setTranslationY(AndroidUtilities.dp(16.0f) * reverse);
        view.setScaleX(AndroidUtilities.lerp(0.8f, 1.0f, interpolator2));
        view.setScaleY(AndroidUtilities.lerp(0.8f, 1.0f, interpolator2));
        this.container.invalidate();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        window.setWindowAnimations(org.zenlygram.android.R.style.DialogNoAnimation);
        setContentView(this.container, new ViewGroup.LayoutParams(-1, -1));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = -1;
        attributes.width = -1;
        // Gravity 119 is FILL.
        attributes.gravity = 119;
        attributes.dimAmount = 0.0f;
        // Clears FLAG_DIM_BEHIND (2) and sets draws-system-bar-backgrounds, alt-focusable-IM,
        // layout-inset-decor and layout-in-screen.
        attributes.flags = (attributes.flags & (-3)) | 0x80030100;
        window.setAttributes(attributes);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        // 1792 combines LAYOUT_STABLE, LAYOUT_HIDE_NAVIGATION and LAYOUT_FULLSCREEN, letting the
        // content draw behind both system bars.
        this.container.setSystemUiVisibility(1792);
        // Dark bar icons are requested on a light theme so they stay readable.
        AndroidUtilities.setLightStatusBar(this.container, !Theme.activeTheme.isDark());
        AndroidUtilities.setLightNavigationBar(window, !Theme.activeTheme.isDark());
    }

    @Override
    public final void show() {
        // Returns without showing when the context is unfit to host a dialog.
        if (!AndroidUtilities.isSafeToShow(getContext())) {
            return;
        }
        // The ShowCallback is scheduled before the window is shown.
        DispatchQueueHelper.schedule(new ShowCallback(this, 6));
        super.show();
        // Asks for insets again so the container's insets listener runs against the shown window.
        ViewCompat.requestApplyInsets(this.container);
    }
}
