/*
 * Draws a transfer card inside a message cell and drives all of its animation state. bindFields
 * takes the transfer, its direction and a state code, rebuilds the amount, address and comment
 * text, and picks the badge color, outline and spinner mode. draw runs each frame and reads those
 * fields: it keeps a tilt sensor registered while the card is on screen, rotates a metal gradient
 * by tilt and spin, then paints the diamond, text, outline, corner badge, pending spinner and
 * comment. Springs, animators and a shared sensor listener feed the press, scale, bounce and tilt
 * values that draw and updateOutline consume; most changes end by invalidating the cell.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Stack;

import callbacks.CardCallback;
import app.util.ColorUtils;
import app.animation.listeners.StarGiftDrawable;
import effects.CommentLine;
import math.CardMath;
import spans.AmountTintSpan;
import updates.RotationUpdateListener;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageFormatter;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Cells.MessageCell;
import org.telegram.ui.Cells.TransferCell;
import org.telegram.ui.Components.AttachListener;
import org.telegram.ui.Components.Easing;
import org.telegram.ui.Components.PulseHelper;
import org.telegram.ui.Components.RawAnimationDrawable;
import org.telegram.ui.Components.TextLayoutBlock;
import org.telegram.ui.Components.TextStyleRun;
import org.telegram.ui.Components.TextStyleSpan;
import org.telegram.ui.Components.ValueTransition;
import org.telegram.ui.PendingAction;

/**
 * Implements SpringTarget so the scale and bounce springs report each frame through
 * onSpringUpdate, which stores the value and invalidates the cell.
 */
public final class WalletTransferCard implements SpringTarget {
    /**
     * Rotation handed to the overlay as rotationX; updateOutline refreshes it from currentAngle
     * whenever no pointer is tracked and no release animation runs.
     */
    public float roll;
    /**
     * Rotation handed to the overlay as rotationY; outside a drag or release it follows the sensor
     * pitchOffset scaled by 0.14.
     */
    public float pitch;
    /**
     * Set by releaseActivePointer and cleared by reset; while true, updateOutline stops
     * overwriting roll and pitch so the release animator can move them.
     */
    public boolean releasing;
    /**
     * When true, draw skips the diamond and the pending spinner, and setHidden sets the overlay
     * alpha to 0.
     */
    public boolean hidden;
    /**
     * Created lazily by animateScale and reused for later targets; reset discards it and sets it
     * back to null.
     */
    public o1.i_2 scaleSpring;
    public ValueAnimator rotateAnimator;
    /**
     * Tracks whether the diamond animation has been started, so draw starts it once when it comes
     * on screen rather than on every frame.
     */
    public boolean diamondPlaying;
    /**
     * Set when the badge is not fully shown; the first frame with a fully revealed badge turns it
     * into a shine scheduled 500 ms later.
     */
    public boolean shinePending;
    /**
     * Elapsed-realtime start of the badge shine; 0 means no shine is scheduled or running.
     */
    public long shineStart;
    /**
     * Base time for the pending spinner's clock hands, set when a pending state begins or the card
     * is unhidden while spinning.
     */
    public long spinnerStart;
    /**
     * Extra background rotation in degrees, advanced by updateSpin at 90 degrees per second while
     * spinning and wrapped at 360.
     */
    public float spinAngle;
    /**
     * Elapsed-realtime of the last updateSpin step; 0 when not spinning, which stops updateSpin
     * from advancing.
     */
    public long spinTime;
    /**
     * Badge color at the start of the current cross-fade driven by checkProgress.
     */
    public int fromColor;
    /**
     * Badge color the cross-fade heads to; 0 means no transfer has been bound yet, so the first
     * bind sets all three colors at once.
     */
    public int toColor;
    /**
     * Badge color painted on the last frame, used as the new starting color when bindFields
     * switches badge colors mid-fade.
     */
    public int currentColor;
    /**
     * Bounce spring started by playBounce; a new one replaces and stops any previous one.
     */
    public o1.i_2 bounceSpring;
    public o1.i_2 pressSpring;
    /**
     * Press amount; applyCardTransform shifts the card down by up to 4 dp and squeezes it by it.
     */
    public float pressProgress;
    /**
     * Border drawable created lazily by ensureOutline when a transfer goes pending; draw skips it
     * while null or stopped.
     */
    public CardBorderDrawable outline;
    public boolean highlighted;
    /**
     * When non-zero, draw stops the outline once 600 ms have passed since this elapsed-realtime
     * and the card is not spinning; cleared once the outline has stopped.
     */
    public long outlineShownAt;
    /**
     * Makes the timed outline stop in draw fire only once.
     */
    public boolean outlineFired;
    public boolean outgoing;
    /**
     * True while an outgoing transfer is pending (state 1); it drives the outline, the spinner,
     * the background spin and a faster tilt spin in currentAngle.
     */
    public boolean spinning;
    /**
     * Only incoming transfers can hide the badge; bindFields forces this false for outgoing ones.
     */
    public boolean hideBadge;
    /**
     * While it has played less than 1000 ms, draw treats the badge as hidden.
     */
    public ValueAnimator pulseAnimator;
    /**
     * Runnable removed from the UI-thread queue by cancelPulse.
     */
    public PendingAction pendingAction;
    public TLRPC.TL_messageActionGramTransfer transfer;
    /**
     * View laid over the card at the diamond's position; while visible and on screen it replaces
     * the diamond drawable.
     */
    public TransferCardRenderer overlay;
    /**
     * Cleared on every bind; when true, an encrypted comment is drawn as its text instead of as
     * masked lines.
     */
    public boolean commentRevealed;
    public boolean attached;
    /**
     * Amount line, rebuilt by bindFields and shrunk in draw to fit the card.
     */
    public TextLayoutBlock amountText;
    public boolean pressed;
    /**
     * Card offset inside the cell, added to the overlay's translation so the overlay lines up with
     * the diamond.
     */
    public float translationX;
    /**
     * Address plate, up to two lines in a monospace face.
     */
    public TextLayoutBlock plateText;
    public float translationY;
    /**
     * Optional label drawn above the plate; null when bindFields gets an empty label.
     */
    public TextLayoutBlock addressText;
    /**
     * Extra tilt angle in radians integrated by currentAngle and wrapped at 2π; reset zeroes it.
     */
    public float tiltAngle;
    public TextLayoutBlock comment;
    /**
     * Angular velocity in radians per second that currentAngle relaxes toward the spinning or
     * resting target.
     */
    public float tiltVelocity;
    public boolean bound;
    /**
     * Decaying spin impulse; currentAngle adds 0.75 times its value in radians to tiltAngle over
     * time, so 18 yields about 13.5 radians.
     */
    public float spinBoost;
    public MessageCell boundCell;
    /**
     * Uptime of the previous currentAngle call; 0 makes the next call only record the time.
     */
    public long lastUpdate;
    public float lastX;
    /**
     * Set for outgoing transfers in state 2; lets draw re-read the theme badge color once the
     * cross-fade has finished.
     */
    public boolean themedBadge;
    public float lastY;
    /**
     * Drawables that paint an encrypted comment as masked lines, built from the comment layout by
     * CommentLine.attachAll.
     */
    public final ArrayList<CommentLine> lines = new ArrayList<>();
    /**
     * Lines from earlier binds, pushed here before the current list is cleared and passed to
     * CommentLine.attachAll with it.
     */
    public final Stack<CommentLine> previousLines = new Stack<>();
    /**
     * Card bounds for this frame: the 206 by 140 dp area inset by 4 dp on each side.
     */
    public final RectF rect = new RectF();
    /**
     * Card bounds inset by half the outline stroke, rebuilt each frame for the outline path.
     */
    public final RectF arcRect = new RectF();
    /**
     * Rounded path shared with the outline drawable by ensureOutline and rebuilt in draw before
     * the outline is drawn.
     */
    public final Path outlinePath = new Path();
    /**
     * Rounded-corner clip of the card, used for the background and the glint.
     */
    public final Path clipPath = new Path();
    /**
     * Glint drawn centered on the diamond while running; bindFields starts it when a pending
     * transfer completes.
     */
    public final GlintEffect glint = new GlintEffect();
    /**
     * Copy of the diamond bounds, used to center the glint and place the overlay.
     */
    public final Rect bounds = new Rect();
    /**
     * Id of the tracked pointer; -1 when no touch is being followed.
     */
    public int activePointer = -1;
    /**
     * Card scale from the scale spring; 1 at rest. Values above 1 move the diamond toward the card
     * center and scale the overlay.
     */
    public float cardScale = 1.0F;
    public final Paint shinePaint = new Paint(1);
    /**
     * Stroke paint for the pending spinner's circle and hands.
     */
    public final Paint ringPaint = new Paint(1);
    /**
     * Check mark path built once in the constructor and drawn in the top-right badge.
     */
    public final Path checkPath = new Path();
    public final Paint checkPaint = new Paint(1);
    /**
     * Bounce spring value; it multiplies the pulse amplitude in both scale directions.
     */
    public float bounceScale = 1.0F;
    /**
     * Color for the address label, recomputed on every draw.
     */
    public int tint;
    public final AmountTintSpan amountColorSpan;
    public int savedState;
    public final CardCallback cardCallback;
    public final TransferCell cell;
    /** The view the card is drawn in (its cell), for what is laid over it. */
    public final View cardView;
    /** The card's video overlay has played to its end. */
    public boolean videoFinished;
    public final ThemeResourceProvider resources;
    /**
     * Gradient drawable for the background; mutate gives this card its own drawable state,
     * separate from other drawables loaded from the same resource.
     */
    public final Drawable metal;
    /**
     * Tilt listener shared by all cards; draw registers it with the sensor manager while the card
     * is visible.
     */
    public final TiltSensorListener tilt;
    public final RawAnimationDrawable diamond;
    /**
     * Spinner fade, starting at 1 and animating over 180 ms toward 0 when hidden and 1 when shown.
     */
    public final ValueTransition ringAlpha;
    /**
     * Badge reveal, 0 = hidden, 1 = fully shown, animating over 320 ms; the spinner fades as it
     * rises and the shine waits until it reaches 1.
     */
    public final ValueTransition spinProgress;
    /**
     * Badge color cross-fade from fromColor to toColor over 320 ms; bindFields restarts it at 0
     * when the badge color changes.
     */
    public final ValueTransition checkProgress;
    /**
     * Corner badge drawable with text, drawn 48 dp square over the card's top-right corner.
     */
    public final CellInvalidatingDrawable ring;
    /**
     * Pulse whose value, times 0.025 and bounceScale, feeds the card scale.
     */
    public final PulseHelper pulse;
    /**
     * Progress value that draw reads toward 1 over 400 ms for the tint and plate colors.
     */
    public final ValueTransition glowProgress;

    /**
     * Builds paints, shaders and transitions for a card drawn inside the given cell; the cell also
     * serves as the card's view and as the target the animations invalidate.
     */
    public WalletTransferCard(TransferCell cell, ThemeResourceProvider resources) {
        new Matrix();
        tint = -10624001;
        amountColorSpan = new AmountTintSpan(this, 4);
        savedState = -1;
        new Paint(1);
        new Paint(1);
        cardCallback = new CardCallback(this, 9);
        this.cell = cell;
        this.cardView = cell;
        this.resources = resources;
        metal = cell.getResources().getDrawable(org.zenlygram.android.R.drawable.wallet_action_card_gradient).mutate();
        Context context = cell.getContext();
        // One listener is created lazily on first use and shared by later cards; it is built from
        // the application context, not from this cell's context.
        if (TiltSensorListener.instance == null) {
            TiltSensorListener.instance = new TiltSensorListener(context.getApplicationContext());
        }
        tilt = TiltSensorListener.instance;
        diamond = new RawAnimationDrawable(org.zenlygram.android.R.raw.wallet_diamond_white, AndroidUtilities.dp(42.0F),
                AndroidUtilities.dp(42.0F), false, null);
        diamond.attach(cell);
        diamond.setRepeatCount(0);
        cell.addOnAttachStateChangeListener(new AttachListener(2, this, cell));
        ringPaint.setColor(-10033409);
        Paint.Style style = Paint.Style.STROKE;
        ringPaint.setStyle(style);
        ringPaint.setStrokeWidth(AndroidUtilities.dpf2(1.0F));
        // The spinner fade starts fully visible; the badge reveal and color fade start from their
        // own defaults.
        ringAlpha = new ValueTransition(1.0F, new ViewProvider(cell, 6), 0L, 180L, Easing.STANDARD);
        spinProgress = new ValueTransition(new ViewProvider(cell, 6), 320L, Easing.STANDARD, 0);
        checkProgress = new ValueTransition(new ViewProvider(cell, 6), 320L, Easing.STANDARD, 0);
        ring = new CellInvalidatingDrawable(cell, cell);
        ring.textColor = -1;
        // Builds the check mark at scale 1; draw places it in the badge's 48 dp corner square.
        StarGiftDrawable.buildPath(checkPath, 1.0F, false);
        checkPaint.setStyle(style);
        checkPaint.setStrokeWidth(AndroidUtilities.dpf2(4.0F));
        checkPaint.setPathEffect(new CornerPathEffect(AndroidUtilities.dp(2.33F)));
        Shader.TileMode mode = Shader.TileMode.CLAMP;
        // Three-stop gradient across a 48 dp diagonal for the check mark, with the middle stop at
        // 35% alpha through Theme.withAlpha.
        checkPaint.setShader(new LinearGradient(0.0F, 0.0F, AndroidUtilities.dp(48.0F),
                AndroidUtilities.dp(48.0F),
                new int[]{16777215, Theme.withAlpha(0.35F, 16777215), 16777215},
                new float[]{0.0F, 0.5F, 1.0F}, mode));
        // A 20 dp wide horizontal gradient band centered on x = 0; draw slides it across the badge
        // for the shine.
        shinePaint.setShader(new LinearGradient(-AndroidUtilities.dp(10.0F), 0.0F,
                AndroidUtilities.dp(10.0F), 0.0F, new int[]{16777215, -2130706433, 16777215},
                new float[]{0.0F, 0.5F, 1.0F}, mode));
        pulse = new PulseHelper(cell);
        // Pulse events go to a PulseCallback built with this card.
        pulse.listener = new PulseCallback(this, 0);
        glowProgress = new ValueTransition(1.0F, new ViewProvider(cell, 6), 0L, 400L, Easing.STANDARD);
    }

    /** A frame of the card's springs: kind 0 its scale (grown while held), 2 its bounce. */
    @Override
    public void onSpringUpdate(int kind, float value) {
        if (kind == 0) {
            cardScale = value;
        } else if (kind == 2) {
            bounceScale = value;
        }
        cell.invalidate();
    }

    /** Draws the card again. */
    public void refresh() {
        cell.invalidate();
    }

    /**
     * Card width of 206 dp, the same width draw and the layout code use for centering.
     */
    public static int cardWidth() {
        return AndroidUtilities.dp(206.0F);
    }

    /**
     * Moves cardScale toward the target. The spring is built once from the current cardScale with
     * a SpringEndListener and reused, so later calls only pass the new target to it; reset
     * discards it.
     */
    public final void animateScale(float to) {
        if (scaleSpring == null) {
            o1.i_2 spring = scaleSpring = new o1.i_2(new gb.a_2(cardScale));
            o1.j_2 force = new o1.j_2(to);
            force.a(0.55F);
            force.b(280.0F);
            spring.m = force;
            scaleSpring.f(0.001F);
            scaleSpring.b(new SpringEndListener(this, 0));
        }
        scaleSpring.c(to);
    }

    /**
     * Restarts the bounce from the current bounceScale toward 1. Pending view animations are
     * cancelled only while the cell is shown, and any previous bounce spring is stopped first so
     * two springs never write bounceScale at once.
     */
    public final void playBounce() {
        View cellView = cell;
        if (cellView.isShown()) {
            AndroidUtilities.cancelAnimations(cellView);
        }
        o1.i_2 previousSpring = bounceSpring;
        if (previousSpring != null) {
            previousSpring.d();
        }
        o1.i_2 spring = bounceSpring = new o1.i_2(new gb.a_2(bounceScale));
        o1.j_2 force = new o1.j_2(1.0F);
        force.a(0.55F);
        force.b(280.0F);
        spring.m = force;
        bounceSpring.f(0.001F);
        o1.i_2 started = bounceSpring;
        // Initial kick so the card bounces out before settling back.
        started.a = -3.0F;
        started.b(new SpringEndListener(this, 2));
        bounceSpring.h();
    }

    /**
     * Pushes the card down by pressProgress × 4 dp, then scales it about a pivot at the card's
     * horizontal center and 70 dp down. Press squeezes it by up to 1.2% across and 4% down, and
     * the pulse adds 0.025 × bounceScale through CardMath.
     */
    public final void applyCardTransform(Canvas canvas, float offsetX, float offsetY) {
        canvas.translate(0.0F, AndroidUtilities.dp(4.0F) * pressProgress);
        PulseHelper pulse = this.pulse;
        float pulseX = pulse.getValue(0.025F) * bounceScale;
        float scaleX = CardMath.pressScale(pressProgress, 0.012F, 1.0F, pulseX);
        float pulseY = pulse.getValue(0.025F) * bounceScale;
        canvas.scale(scaleX, CardMath.pressScaleVertical(pressProgress, 0.04F, 1.0F, pulseY),
                AndroidUtilities.dp(206.0F) / 2.0F + offsetX, offsetY + AndroidUtilities.dp(70.0F));
    }

    /**
     * Paints one frame. The outer save wraps everything in the card transform; the background,
     * glint, badge and masked comment each use nested saves that are restored before the next
     * layer, and the outer state is restored at the end.
     */
    public final void draw(Canvas canvas) {
        canvas.save();
        PulseHelper pulse = this.pulse;
        // Recomputes the same scale factors as applyCardTransform so the overlay, a separate view,
        // can be placed with the same transform.
        float pulseX = pulse.getValue(0.025F) * bounceScale;
        float scaleX = CardMath.pressScale(pressProgress, 0.012F, 1.0F, pulseX);
        float pulseY = pulse.getValue(0.025F) * bounceScale;
        float scaleY = CardMath.pressScaleVertical(pressProgress, 0.04F, 1.0F, pulseY);
        float pressOffset = AndroidUtilities.dp(4.0F) * pressProgress;
        applyCardTransform(canvas, 0.0F, 0.0F);
        float pad = AndroidUtilities.dp(4.0F);
        float right = AndroidUtilities.dp(206.0F) - pad;
        float bottom = AndroidUtilities.dp(140.0F) - pad;
        RectF rect = this.rect;
        rect.set(pad, pad, right, bottom);
        Canvas.EdgeType edgeType = Canvas.EdgeType.AA;
        // If the whole card lies outside the clip, the tilt sensor is not kept alive for it.
        boolean cardRejected = canvas.quickReject(rect, edgeType);
        View cellView = cell;
        TiltSensorListener tilt = this.tilt;
        // Keep the tilt sensor registered while the card is visible on screen.
        if (!cardRejected) {
            Handler handler = tilt.handler;
            Sensor sensor = tilt.sensor;
            // Only a cell that is attached, shown and in a visible window keeps the sensor alive;
            // views maps the cell to the uptime of this frame.
            if (sensor != null && cellView.isAttachedToWindow() && cellView.isShown()
                    && cellView.getWindowVisibility() == View.VISIBLE) {
                tilt.views.put(cellView, SystemClock.uptimeMillis());
                if (!tilt.registered) {
                    // baseSet is cleared before each registration, so the listener starts from a
                    // fresh base reading.
                    tilt.baseSet = false;
                    // registered holds whether registerListener succeeded; resetTask is posted 250
                    // ms later only on success.
                    if (tilt.registered = tilt.sensorManager.registerListener(tilt, sensor, 1, handler)) {
                        handler.postDelayed(tilt.resetTask, 250L);
                    }
                }
            }
        }
        Path clipPath = this.clipPath;
        // rewind empties the path while keeping its storage for reuse on the next frame.
        clipPath.rewind();
        float cornerX = AndroidUtilities.dp(16.0F);
        float cornerY = AndroidUtilities.dp(16.0F);
        Path.Direction direction = Path.Direction.CW;
        clipPath.addRoundRect(rect, cornerX, cornerY, direction);
        canvas.save();
        canvas.clipPath(clipPath);
        float centerX = rect.centerX();
        // Light center moves with the device: up to 10 dp sideways per unit of rollOffset and 8 dp
        // vertically per unit of pitchOffset, so rollOffset 0.5 shifts it 5 dp.
        float lightX = AndroidUtilities.dp(10.0F) * tilt.rollOffset + centerX;
        float centerY = rect.centerY();
        canvas.translate(lightX, AndroidUtilities.dp(8.0F) * tilt.pitchOffset + centerY);
        // Advances spinAngle before it is used in the rotation below.
        updateSpin();
        float rollTurn = tilt.rollOffset * 14.0F;
        // Background rotation in degrees: pitchOffset × 6 plus rollOffset × 14 plus the pending
        // spin angle.
        canvas.rotate(tilt.pitchOffset * 6.0F + rollTurn + spinAngle);
        // Half the card diagonal plus 16 dp, so the rotated gradient still covers every corner; a
        // 198 × 132 dp card gives about 119 + 16 = 135 dp.
        float radius = (float) Math.hypot(rect.width(), rect.height()) / 2.0F + AndroidUtilities.dp(16.0F);
        Drawable metal = this.metal;
        // Clamped to at least 1 so a drawable without an intrinsic size (which reports -1) cannot
        // cause a division by zero.
        int metalWidth = Math.max(1, metal.getIntrinsicWidth());
        int metalHeight = Math.max(1, metal.getIntrinsicHeight());
        // Scales the drawable so its shorter side spans the radius on each side of the center,
        // preserving its aspect ratio.
        float scale = radius / Math.min(metalWidth, metalHeight);
        int halfWidth = (int) Math.ceil(metalWidth * scale);
        int halfHeight = (int) Math.ceil(metalHeight * scale);
        float glow = glowProgress.update(false, 1.0F);
        metal.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
        metal.draw(canvas);
        tint = glow < 1.0F ? ColorUtils.blend(glow, -10624001, -10624001) : -10624001;
        canvas.restore();
        int diamondSize = AndroidUtilities.dp(42.0F);
        float diamondCenterX = rect.centerX();
        float halfDiamond = diamondSize / 2.0F;
        // Diamond is 42 dp square and horizontally centered on the card.
        int left = Math.round(diamondCenterX - halfDiamond);
        // Moves the diamond from the top towards the card center as the card scales up.
        float expand = Math.max(0.0F, Math.min(1.0F, (cardScale - 1.0F) / 2.0F));
        float anchorTop = rect.top + AndroidUtilities.dp(8.0F);
        int top = Math.round((rect.centerY() - halfDiamond - anchorTop) * expand + anchorTop);
        int diamondRight = left + diamondSize;
        int diamondBottom = diamondSize + top;
        RawAnimationDrawable diamond = this.diamond;
        diamond.setBounds(left, top, diamondRight, diamondBottom);
        // Decides whether the diamond animation needs to run this frame.
        boolean diamondRejected = canvas.quickReject(left, top, diamondRight, diamondBottom, edgeType);
        Rect diamondBounds = diamond.getBounds();
        Rect bounds = this.bounds;
        bounds.set(diamondBounds);
        GlintEffect glint = this.glint;
        // Glint is clipped to the card and centered on the diamond, and requests another frame for
        // as long as it runs.
        if (glint.isRunning()) {
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
            glint.draw(canvas);
            canvas.restore();
            cellView.postInvalidateOnAnimation();
        }
        // Refreshes the overlay's rotation and flags before it is positioned below.
        updateOutline();
        if (this.overlay != null) {
            float halfCard = AndroidUtilities.dp(206.0F) / 2.0F;
            // Maps the diamond center through the card transform. X scales about the half-width
            // pivot; y uses CardMath.scaleAround with the 70 dp pivot moved down by the press
            // offset. Subtracting half the diamond then turns the center into the overlay's
            // top-left position.
            float overlayX = (bounds.exactCenterX() - AndroidUtilities.dp(206.0F) / 2.0F) * scaleX + halfCard;
            float pivotY = pressOffset + AndroidUtilities.dp(70.0F);
            float overlayY = CardMath.scaleAround(bounds.exactCenterY(), AndroidUtilities.dp(70.0F), scaleY, pivotY);
            this.overlay.setTranslationX(this.translationX + overlayX - halfDiamond);
            this.overlay.setTranslationY(this.translationY + overlayY - halfDiamond);
            // Overlay scale combines the press/pulse scale with the spring-driven cardScale.
            this.overlay.setScaleX(scaleX * cardScale);
            this.overlay.setScaleY(scaleY * cardScale);
        }
        TransferCardRenderer overlay;
        // When the overlay is visible over an on-screen diamond, the diamond animation stops; it
        // restarts once when the overlay is gone and the diamond is back on screen.
        boolean shaderDrawn = !diamondRejected && (overlay = this.overlay) != null && overlay.visible;
        if (shaderDrawn) {
            diamond.stop();
            diamondPlaying = false;
        } else if (!diamondPlaying && !diamondRejected) {
            diamondPlaying = true;
            diamond.prepare(true, 0.0F);
            diamond.start();
        }
        // Diamond is also skipped while hidden, though its animation state is still updated above.
        if (!shaderDrawn && !hidden) {
            diamond.draw(canvas);
        }
        TextLayoutBlock amountText = this.amountText;
        if (amountText != null) {
            float textWidth = amountText.getWidth();
            float maxWidth = rect.width() - AndroidUtilities.dp(16.0F);
            float textScale;
            // Amount text wider than the card minus 16 dp is scaled down about its center; 220 dp
            // of text on a 198 dp card scales by 182 / 220 ≈ 0.83.
            if (textWidth > maxWidth) {
                textScale = maxWidth / textWidth;
            } else {
                textScale = 1.0F;
            }
            float textY = rect.top + AndroidUtilities.dp(55.0F) + this.amountText.getHeight() / 2.0F;
            canvas.save();
            canvas.scale(textScale, textScale, rect.centerX(), textY);
            this.amountText.draw(rect.centerX() - textWidth / 2.0F, textY, 1.0F, -1, canvas);
            canvas.restore();
        }
        if (plateText != null) {
            // Plate is centered in the 206 dp width with its bottom 7 dp above the card's bottom
            // edge.
            float plateX = (AndroidUtilities.dp(206.0F) - plateText.getWidth()) / 2.0F;
            float plateY = rect.bottom - AndroidUtilities.dp(7.0F) - plateText.getHeight();
            TextLayoutBlock addressText = this.addressText;
            if (addressText != null) {
                // Address label is centered and sits 4 dp above the plate, drawn in the frame's
                // tint.
                addressText.draw((AndroidUtilities.dp(206.0F) - this.addressText.getWidth()) / 2.0F,
                        plateY - AndroidUtilities.dp(4.0F) - this.addressText.getHeight() / 2.0F, 1.0F, tint, canvas);
            }
            // Plate is drawn twice: first 1 dp lower in a fixed color, then in place in the plate
            // color.
            plateText.draw(plateX, plateY + AndroidUtilities.dp(1.0F), 1.0F, 268435455, canvas);
            int plateColor = glow < 1.0F ? ColorUtils.blend(glow, -16693808, -16693808) : -16693808;
            plateText.draw(plateX, plateY, 1.0F, plateColor, canvas);
        }
        CardBorderDrawable outline = this.outline;
        if (outline != null && !outline.isStopped()) {
            // Timed outline stop: once outlineShownAt is set and the card is not spinning, the
            // outline is stopped after 600 ms, only once.
            if (outlineShownAt != 0L && !this.spinning && !outlineFired
                    && SystemClock.elapsedRealtime() - outlineShownAt >= 600L) {
                this.outline.stop();
                outlineFired = true;
            }
            // Insets the outline path by half the stroke so the stroke stays inside the card; a 2
            // dp stroke gives a 1 dp inset and a 15 dp corner radius.
            float strokeInset = this.outline.strokePaint.getStrokeWidth() / 2.0F;
            RectF arcRect = this.arcRect;
            arcRect.set(rect);
            arcRect.inset(strokeInset, strokeInset);
            float arcRadius = Math.max(0.0F, AndroidUtilities.dp(16.0F) - strokeInset);
            Path outlinePath = this.outlinePath;
            outlinePath.rewind();
            outlinePath.addRoundRect(arcRect, arcRadius, arcRadius, direction);
            this.outline.setArea(rect);
            this.outline.draw(canvas);
            // Once the outline reports stopped, the timed mode ends.
            if (outlineShownAt != 0L && this.outline.isStopped()) {
                outlineShownAt = 0L;
            }
        }
        ValueAnimator pulseAnimator = this.pulseAnimator;
        // During the first 1000 ms of the pulse animator the badge is treated as hidden, so it
        // slides back afterwards.
        boolean pulsing = pulseAnimator != null && pulseAnimator.getCurrentPlayTime() < 1000L;
        float badgeTarget = !this.spinning && !hideBadge && !pulsing ? 1.0F : 0.0F;
        ValueTransition spinProgress = this.spinProgress;
        // Badge reveal is read every frame, even when the badge is not drawn, so the spinner below
        // can fade against it.
        float badgeProgress = spinProgress.update(false, badgeTarget);
        boolean spinning = this.spinning;
        ThemeResourceProvider resources = this.resources;
        if (!spinning && !hideBadge && !pulsing) {
            boolean themedBadge = this.themedBadge;
            ValueTransition checkProgress = this.checkProgress;
            // For a themed badge, once the fade is complete, the target is re-read from the theme
            // so later theme changes apply.
            if (themedBadge && checkProgress.value >= 1.0F) {
                toColor = Theme.getColor(Theme.colorKeyBadge, resources);
            }
            float colorProgress = checkProgress.update(false, 1.0F);
            int badgeColor;
            if (colorProgress >= 1.0F) {
                badgeColor = toColor;
            } else {
                badgeColor = ColorUtils.blend(colorProgress, fromColor, toColor);
            }
            currentColor = badgeColor;
            CellInvalidatingDrawable ring = this.ring;
            Paint ringFill = (Paint) ring.b;
            ringFill.setShader(null);
            ringFill.setColor(badgeColor);
            // Badge square is 48 dp, sticking out 2 dp past the card's top and right edges.
            int badgeLeft = (int) rect.right - AndroidUtilities.dp(46.0F);
            int badgeTop = (int) rect.top - AndroidUtilities.dp(2.0F);
            int cardRight = (int) rect.right;
            int badgeRight = AndroidUtilities.dp(2.0F) + cardRight;
            int cardTop = (int) rect.top;
            ring.setBounds(badgeLeft, badgeTop, badgeRight, AndroidUtilities.dp(46.0F) + cardTop);
            canvas.save();
            // Reveal the corner badge along its diagonal.
            if (badgeProgress < 1.0F) {
                float exactCenterX = ring.getBounds().exactCenterX();
                float exactCenterY = ring.getBounds().exactCenterY();
                // Half-width of the reveal band: 48 dp × √0.5 × progress, so progress 0.5 gives
                // about 17 dp. Rotating back after clipping keeps the clip diagonal while the
                // badge itself is drawn upright.
                float halfReveal = (float) AndroidUtilities.dp(48.0F) * (float) Math.sqrt(0.5) * badgeProgress;
                canvas.rotate(45.0F, exactCenterX, exactCenterY);
                canvas.clipRect(exactCenterX - halfReveal, exactCenterY - AndroidUtilities.dp(48.0F),
                        halfReveal + exactCenterX, AndroidUtilities.dp(48.0F) + exactCenterY);
                canvas.rotate(-45.0F, exactCenterX, exactCenterY);
            }
            ring.draw(canvas);
            // Check opacity follows the color fade: it fades in when heading to the outgoing badge
            // color, fades out when leaving it, and stays at 0 otherwise, so it appears only for
            // outgoing transfers outside state 2.
            if (toColor != -15352320) {
                if (fromColor == -15352320) {
                    colorProgress = 1.0F - colorProgress;
                } else {
                    colorProgress = 0.0F;
                }
            }
            Path checkPath = this.checkPath;
            if (colorProgress > 0.0F) {
                Rect ringBounds = ring.getBounds();
                canvas.save();
                // Check is drawn in the badge's 48 dp square, clipped to its own path so the
                // gradient stroke stays inside it.
                canvas.translate(ringBounds.right - AndroidUtilities.dp(48.0F), ringBounds.top);
                canvas.clipPath(checkPath);
                Paint paint = checkPaint;
                paint.setAlpha((int) (colorProgress * 255.0F));
                canvas.drawPath(checkPath, paint);
                canvas.restore();
            }
            // Shine only plays once the badge is fully revealed and its reveal has stopped
            // animating; any other frame re-arms it and cancels a running shine.
            if (!(badgeProgress < 1.0F) && !spinProgress.animating) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (shinePending) {
                    shinePending = false;
                    shineStart = elapsedRealtime + 500L;
                    cellView.postInvalidateDelayed(500L);
                }
                long shineStart = this.shineStart;
                if (shineStart != 0L && elapsedRealtime >= shineStart) {
                    // Shine lasts 600 ms; shineStart is cleared once progress reaches 1.
                    float shineProgress = (elapsedRealtime - shineStart) / 600.0F;
                    if (shineProgress >= 1.0F) {
                        this.shineStart = 0L;
                    } else {
                        Rect ringBounds = ring.getBounds();
                        canvas.save();
                        canvas.translate(ringBounds.right - AndroidUtilities.dp(48.0F), ringBounds.top);
                        canvas.clipPath(checkPath);
                        canvas.rotate(45.0F);
                        float shineHalfWidth = AndroidUtilities.dp(10.0F);
                        // The band travels its 20 dp width plus the 48 dp square's diagonal (about
                        // 68 dp), about 88 dp in all, so at progress 0.5 it has moved about 44 dp
                        // from its start at -10 dp.
                        float diagonal = (float) AndroidUtilities.dp(48.0F) * (float) Math.sqrt(2.0);
                        float shineStartX = -shineHalfWidth;
                        canvas.translate((shineHalfWidth * 2.0F + diagonal) * shineProgress + shineStartX, 0.0F);
                        canvas.drawRect(shineStartX, -AndroidUtilities.dp(48.0F), shineHalfWidth,
                                AndroidUtilities.dp(48.0F), shinePaint);
                        canvas.restore();
                        cellView.postInvalidateOnAnimation();
                    }
                }
            } else {
                shinePending = true;
                this.shineStart = 0L;
            }
            canvas.restore();
        }
        // Spinner fade target follows hidden: 0 when hidden, 1 when shown.
        float ringTarget = hidden ? 0.0F : 1.0F;
        float ringVisibility = ringAlpha.update(false, ringTarget);
        // Clock-style spinner shown while an outgoing transfer is pending.
        if (outgoing && !hidden && badgeProgress < 1.0F && ringVisibility > 0.0F) {
            // Spinner alpha fades as the badge appears; badgeProgress 0.25 with full visibility
            // gives round(0.75 × 255) = 191.
            int alpha = Math.round((1.0F - badgeProgress) * ringVisibility * 255.0F);
            Paint paint = ringPaint;
            paint.setAlpha(alpha);
            float spinnerX = rect.right - AndroidUtilities.dpf2(15.5F);
            float cardTop = rect.top;
            float spinnerY = AndroidUtilities.dpf2(15.5F) + cardTop;
            canvas.drawCircle(spinnerX, spinnerY, AndroidUtilities.dpf2(5.0F), paint);
            long elapsed = SystemClock.elapsedRealtime() - spinnerStart;
            // Long hand turns once per 2 s and short hand once per 24 s, both from spinnerStart.
            float minuteAngle = elapsed % 2000L / 2000.0F * 360.0F;
            float hourAngle = 360.0F * (elapsed % 24000L / 24000.0F);
            canvas.save();
            canvas.rotate(minuteAngle, spinnerX, spinnerY);
            canvas.drawLine(spinnerX, spinnerY, spinnerX, spinnerY - AndroidUtilities.dpf2(4.0F), paint);
            // Rotations compound on the canvas, so the second rotate turns by the difference to
            // reach the short hand's absolute angle.
            canvas.rotate(hourAngle - minuteAngle, spinnerX, spinnerY);
            canvas.drawLine(spinnerX, spinnerY, AndroidUtilities.dpf2(2.5F) + spinnerX, spinnerY, paint);
            canvas.restore();
            cellView.postInvalidateOnAnimation();
        }
        if (comment != null) {
            // Comment color depends on whether the theme is dark.
            int commentColor = Theme.isDarkTheme(resources)
                    ? Theme.getColor(Theme.colorKeyPositive, resources) : -1;
            TLRPC.TL_messageActionGramTransfer transfer = this.transfer;
            // Comment is placed 143 dp down, below the 140 dp card. Unencrypted or revealed
            // comments draw as text; otherwise each masked line drawable is drawn in the same
            // color.
            if (!transfer.comment_encrypted && !transfer.comment_encrypted_preparing || commentRevealed) {
                comment.draw((AndroidUtilities.dp(206.0F) - comment.getWidth()) / 2.0F, AndroidUtilities.dp(143.0F),
                        1.0F, commentColor, canvas);
            } else {
                canvas.save();
                canvas.translate((AndroidUtilities.dp(206.0F) - comment.getWidth()) / 2.0F,
                        AndroidUtilities.dp(143.0F));
                ArrayList<CommentLine> lines = this.lines;
                int size = lines.size();
                int index = 0;
                while (index < size) {
                    CommentLine line = lines.get(index);
                    index++;
                    line.setColor(commentColor);
                    line.draw(canvas);
                }
                canvas.restore();
            }
        }
        canvas.restore();
    }

    /**
     * Creates the outline once, then returns early on later calls. It is given outlinePath with
     * usePath set, so it strokes the rounded path that draw rebuilds each frame, with a 2 dp
     * stroke.
     */
    public final void ensureOutline() {
        if (this.outline != null) {
            return;
        }
        (this.outline = new CardBorderDrawable(this, resources))
                .setColors(4969977, Theme.withAlpha(0.125F, -11807239), 4969977,
                Theme.withAlpha(0.75F, -11807239));
        this.outline.strokePaint.setStrokeWidth(AndroidUtilities.dpf2(2.0F));
        CardBorderDrawable outline = this.outline;
        outline.strokeFactor = 2.0F;
        outline.path = outlinePath;
        outline.usePath = true;
    }

    /**
     * Does nothing when no pulse animator is set. Listeners are removed before cancel so the
     * animator's end callbacks do not run.
     */
    public final void cancelPulse() {
        ValueAnimator animator = this.pulseAnimator;
        if (animator != null) {
            this.pulseAnimator = null;
            animator.removeAllListeners();
            animator.cancel();
            ValueTransition spinProgress = this.spinProgress;
            // A reveal still mid-animation loses its pending shine before the reveal is forced to
            // complete.
            if (spinProgress.animating) {
                shinePending = false;
                shineStart = 0L;
            }
            // Badge reveal jumps straight to fully shown, and the spin boost and glint particles
            // are dropped.
            spinProgress.update(true, 1.0F);
            spinBoost = 0.0F;
            glint.particles.clear();
            PendingAction pendingAction = this.pendingAction;
            this.pendingAction = null;
            cell.invalidate();
            if (pendingAction != null) {
                AndroidUtilities.cancelRunOnUIThread(pendingAction, 1L);
            }
        }
    }

    /**
     * Integrates the free tilt spin and returns the roll angle in radians. The first call after
     * lastUpdate is 0 only records the time.
     */
    public final float currentAngle() {
        long uptimeMillis = SystemClock.uptimeMillis();
        long lastUpdate = this.lastUpdate;
        if (lastUpdate != 0L) {
            // Steps are capped at 0.1 s, so after a long pause the angle advances as if only 0.1 s
            // had passed.
            float dt = Math.min(0.1F, (uptimeMillis - lastUpdate) / 1000.0F);
            float targetVelocity;
            if (spinning) {
                // Target spin rate in radians per second while pending; at rest it is 0.
                targetVelocity = 1.7883515F;
            } else {
                targetVelocity = 0.0F;
            }
            float negativeDt = -dt;
            float velocityDecay = (float) Math.exp(negativeDt / 0.2F);
            float advanced = dt * targetVelocity + this.tiltAngle;
            float velocity = this.tiltVelocity;
            // Velocity relaxes toward the target with a 0.2 s time constant; the angle adds the
            // target rate times dt plus the exact integral of the decaying excess velocity,
            // wrapped at 2π.
            this.tiltAngle = ((1.0F - velocityDecay) * ((velocity - targetVelocity) * 0.2F) + advanced) % 6.2831855F;
            this.tiltVelocity = CardMath.scaleAround(velocity, targetVelocity, velocityDecay, targetVelocity);
            float boostDecay = (float) Math.exp(negativeDt / 0.75F);
            float angle = this.tiltAngle;
            float boost = this.spinBoost;
            // Boost decays with a 0.75 s time constant, and each step adds what decayed times
            // 0.75, so the total added equals 0.75 × the starting boost. Values under 0.001 snap
            // to 0.
            this.tiltAngle = ((1.0F - boostDecay) * (0.75F * boost) + angle) % 6.2831855F;
            if ((this.spinBoost = boost * boostDecay) < 0.001F) {
                this.spinBoost = 0.0F;
            }
        }
        this.lastUpdate = uptimeMillis;
        // Adds a steady base rotation of about 0.596 radians per second from uptime, and
        // rollOffset × 0.14 from the sensor.
        float angle = (float) (uptimeMillis / 1000.0 * 0.5961171984672546 % 6.283185307179586) + this.tiltAngle;
        return tilt.rollOffset * 0.14F + angle;
    }

    /**
     * Hiding snaps the spinner fade to 0 at once. Unhiding a spinning card restarts the spinner
     * clock; the overlay alpha is set to 0 or 1 to match.
     */
    public final void setHidden(boolean hidden) {
        float hiddenAlpha = 0.0F;
        if (hidden) {
            ringAlpha.update(true, 0.0F);
        } else if (this.hidden && spinning) {
            spinnerStart = SystemClock.elapsedRealtime();
        }
        this.hidden = hidden;
        View overlay = this.overlay;
        if (overlay != null) {
            overlay.setAlpha(!hidden ? 1.0F : hiddenAlpha);
        }
        cell.invalidate();
    }

    /**
     * Ends a drag. The parent may intercept touches again, and the overlay rotation animates back
     * over 350 ms while the card scales back to 1.
     */
    public final void releaseActivePointer() {
        activePointer = -1;
        View cellView = cell;
        if (cellView.getParent() != null) {
            cellView.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // IEEEremainder maps each difference into −π..π, so the release takes the short way; roll
        // 6.0 against a current angle of 0.2 gives −0.48 rather than 5.8.
        float rollDelta = (float) Math.IEEEremainder(roll - currentAngle(), 6.283185307179586);
        float pitchDelta = (float) Math.IEEEremainder(pitch - tilt.pitchOffset * 0.14F, 6.283185307179586);
        releasing = true;
        (rotateAnimator = ValueAnimator.ofFloat(0.0F, 1.0F)).setDuration(350L);
        rotateAnimator.setInterpolator(Easing.STANDARD);
        rotateAnimator.addUpdateListener(new RotationUpdateListener(this, rollDelta, pitchDelta, 4));
        rotateAnimator.start();
        animateScale(1.0F);
    }

    /**
     * Returns tilt, scale and drag state to rest. Bounce, press and pulse are left alone;
     * bindFields clears them separately on a rebind.
     */
    public final void reset() {
        setHidden(false);
        ringAlpha.update(true, 1.0F);
        // Parent interception is only handed back if a pointer was being tracked.
        if (activePointer != -1) {
            View cellView = cell;
            if (cellView.getParent() != null) {
                cellView.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        activePointer = -1;
        ValueAnimator animator = rotateAnimator;
        if (animator != null) {
            animator.cancel();
            rotateAnimator = null;
        }
        o1.i_2 spring = scaleSpring;
        if (spring != null) {
            spring.d();
            scaleSpring = null;
        }
        releasing = false;
        cardScale = 1.0F;
        pitch = 0.0F;
        // Zeroing lastUpdate makes the next currentAngle call start a fresh time base.
        lastUpdate = 0L;
        spinBoost = 0.0F;
        tiltVelocity = 0.0F;
        tiltAngle = 0.0F;
        glint.particles.clear();
        View overlay = this.overlay;
        if (overlay != null) {
            overlay.setScaleX(1.0F);
            this.overlay.setScaleY(1.0F);
        }
    }

    /**
     * Stops the press spring and zeroes the press. The parent is invalidated as well as the cell.
     */
    public final void clearPress() {
        o1.i_2 pressSpring = this.pressSpring;
        if (pressSpring != null) {
            pressSpring.d();
            this.pressSpring = null;
        }
        pressProgress = 0.0F;
        TransferCell cellView = cell;
        cellView.invalidate();
        if (cellView.getParent() instanceof View) {
            ((View) cellView.getParent()).invalidate();
        }
    }

    /**
     * Binds a transfer. state 1 on an outgoing card means pending, and state 2 on an outgoing card
     * means themed. rebind first clears all animation state. Badge, outline, spinner, text and
     * comment are then rebuilt from the arguments.
     */
    public final void bindFields(boolean outgoing, TLRPC.TL_messageActionGramTransfer transfer, String addressLabel,
            int state, boolean rebind, boolean hideBadge) {
        TransferCell cellView = cell;
        if (rebind) {
            cancelPulse();
            shinePending = false;
            shineStart = 0L;
            spinning = false;
            reset();
            o1.i_2 spring = bounceSpring;
            if (spring != null) {
                spring.d();
                bounceSpring = null;
            }
            bounceScale = 1.0F;
            cellView.invalidate();
            if (cellView.getParent() instanceof View) {
                ((View) cellView.getParent()).invalidate();
            }
            clearPress();
            spinAngle = 0.0F;
            spinTime = 0L;
            diamond.stop();
            diamondPlaying = false;
        }
        this.outgoing = outgoing;
        this.transfer = transfer;
        boolean badgeHidden;
        // Only incoming transfers can hide the badge.
        if (!outgoing && hideBadge) {
            badgeHidden = true;
        } else {
            badgeHidden = false;
        }
        this.hideBadge = badgeHidden;
        ValueTransition spinProgress = this.spinProgress;
        // A hidden badge snaps to 0; a rebind with a visible badge snaps it to fully shown. Either
        // way any shine is dropped.
        if (badgeHidden) {
            spinProgress.update(true, 0.0F);
            shinePending = false;
            shineStart = 0L;
        } else if (rebind) {
            spinProgress.update(true, 1.0F);
            shinePending = false;
            shineStart = 0L;
        }
        commentRevealed = false;
        boolean themed;
        if (outgoing && state == 2) {
            themed = true;
        } else {
            themed = false;
        }
        boolean pending;
        if (outgoing && state == 1) {
            pending = true;
        } else {
            pending = false;
        }
        // A pending outgoing transfer just completed: celebrate with a bounce, spin and glint.
        if (spinning && outgoing && state == 0) {
            playBounce();
            currentAngle();
            spinBoost = 18.0F;
            glint.start();
            cellView.invalidate();
        }
        // Pending hides the badge at once and starts the spinner clock only if it was not already
        // spinning.
        if (pending) {
            if (!spinning) {
                spinnerStart = SystemClock.elapsedRealtime();
            }
            spinProgress.update(true, 0.0F);
            shinePending = false;
            shineStart = 0L;
        } else if (themed) {
            spinProgress.update(true, 1.0F);
            shinePending = false;
            shineStart = 0L;
        }
        // Spin is advanced before spinning changes so the angle built up so far is kept; spinTime
        // then restarts at now, or 0 to stop.
        updateSpin();
        spinning = pending;
        spinTime = pending ? SystemClock.elapsedRealtime() : 0L;
        if (pending) {
            ensureOutline();
            CardBorderDrawable outline = this.outline;
            // A stopping or stopped outline is brought back by setting its stop times to -1.
            outline.delay = Math.max(0L, 0L);
            if (this.outline.isStopping() || this.outline.isStopped()) {
                CardBorderDrawable restarted = this.outline;
                restarted.stopStartTime = -1L;
                restarted.stopEndTime = -1L;
            }
            cellView.invalidate();
        } else {
            CardBorderDrawable outline = this.outline;
            // Leaving the pending state stops a running outline unless it is in the timed mode
            // handled by draw.
            if (outline != null && outlineShownAt == 0L && !outline.isStopping() && !this.outline.isStopped()) {
                this.outline.stop();
                cellView.invalidate();
            }
        }
        int badgeColor;
        if (themed) {
            badgeColor = Theme.getColor(Theme.colorKeyBadge, resources);
        } else if (outgoing) {
            badgeColor = -15352320;
        } else {
            badgeColor = -11814402;
        }
        themedBadge = themed;
        int previousColor = toColor;
        // On the first bind the badge takes its color with no fade; later color changes fade from
        // the currently drawn color.
        if (previousColor == 0) {
            currentColor = badgeColor;
            toColor = badgeColor;
            fromColor = badgeColor;
        } else if (badgeColor != previousColor) {
            fromColor = currentColor;
            toColor = badgeColor;
            checkProgress.update(true, 0.0F);
            cellView.invalidate();
        }
        String badgeText;
        if (themed) {
            badgeText = LocaleController.getString(2131742980, null);
        } else if (outgoing) {
            badgeText = LocaleController.getString(2131742978, null);
        } else {
            badgeText = LocaleController.getString(2131742979, null);
        }
        StarGiftDrawable badge = ring;
        if (pending) {
            // Pending and non-pending states pass the new label to the badge through different
            // methods.
            badge.setText(10, badgeText, true);
        } else {
            badge.updateText(10, badgeText);
        }
        SpannableStringBuilder amountBuilder = EngineHost.scaleSpan(EngineHost.formatAmount(Math.abs(transfer.amount), false), 0.75F);
        // Relative-size spans from the formatter are removed so only the span added below shrinks
        // the text.
        RelativeSizeSpan[] spans = amountBuilder.getSpans(0, amountBuilder.length(), RelativeSizeSpan.class);
        for (RelativeSizeSpan span : spans) {
            amountBuilder.removeSpan(span);
        }
        amountBuilder.insert(0, outgoing ? "\u2013" : "+");
        // Everything from the decimal point on is shrunk to 75%, so "+1.5" keeps "+1" at full size
        // and draws ".5" smaller.
        int dot = amountBuilder.toString().indexOf('.');
        if (dot >= 0) {
            amountBuilder.setSpan(new RelativeSizeSpan(0.75F), dot, amountBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Marks the amount so the text around it can be tinted after the label is appended.
        Object sentinel = new Object();
        amountBuilder.setSpan(sentinel, 0, amountBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder labeled = EngineHost.appendLabel("Grams", amountBuilder, 2131749506);
        SpannableStringBuilder wrapped = new SpannableStringBuilder(labeled);
        int amountStart = wrapped.getSpanStart(sentinel);
        int amountEnd = wrapped.getSpanEnd(sentinel);
        wrapped.removeSpan(sentinel);
        AmountTintSpan tintSpan = amountColorSpan;
        if (amountStart > 0) {
            // CharacterStyle.wrap gives a separate span object each time, since a Spannable holds
            // a given span object only once and the same tint is set twice.
            wrapped.setSpan(CharacterStyle.wrap(tintSpan), 0, amountStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (amountEnd >= 0 && amountEnd < wrapped.length()) {
            wrapped.setSpan(CharacterStyle.wrap(tintSpan), amountEnd, wrapped.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Typeface typeface = AndroidUtilities.bold();
        amountText = new TextLayoutBlock(wrapped, 16.0F, typeface);
        String peerAddress = transfer.peer_address;
        Locale locale = Locale.US;
        // Locale.US makes the uppercase mapping independent of the device locale.
        String formattedAddress = AddressFormatter.format(AddressFormatter.strip(peerAddress.toUpperCase(locale)));
        Typeface monoTypeface = AndroidUtilities.getTypeface("fonts/rmono.ttf");
        TextLayoutBlock plate = new TextLayoutBlock("", 9.3F, monoTypeface);
        plate.setMaxLines(2);
        plateText = plate;
        plate.setText(formattedAddress);
        // An empty or null label clears addressText, so draw shows only the plate.
        if (TextUtils.isEmpty(addressLabel)) {
            addressText = null;
        } else {
            Typeface boldMonoTypeface = Typeface.create(AndroidUtilities.getTypeface("fonts/rmono.ttf"), 1);
            (addressText = new TextLayoutBlock("", 10.0F, boldMonoTypeface))
                    .setText(TextUtils.ellipsize(AndroidUtilities.formatName(addressLabel.toUpperCase(locale)), addressText.paint,
                    AndroidUtilities.dp(206.0F) - AndroidUtilities.dp(24.0F),
                    TextUtils.TruncateAt.END));
        }
        Stack<CommentLine> previousLines = this.previousLines;
        ArrayList<CommentLine> lines = this.lines;
        // Current lines move onto previousLines before the list is cleared, so they stay available
        // to CommentLine.attachAll.
        previousLines.addAll(lines);
        lines.clear();
        // With no comment the layout is dropped and the line list stays empty.
        if (TextUtils.isEmpty(transfer.comment)) {
            comment = null;
            return;
        }
        TextLayoutBlock commentText = new TextLayoutBlock("", 12.0F, null);
        commentText.setMaxLines(Integer.MAX_VALUE);
        Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
        commentText.alignCenter();
        // Comment wraps at 184 dp, centered, with no line limit.
        commentText.setMaxWidth(AndroidUtilities.dp(184.0F));
        comment = commentText;
        // Readable comments are formatted with the layout's font metrics and finish here without
        // building masked lines.
        if (!transfer.comment_encrypted && !transfer.comment_encrypted_preparing || commentRevealed) {
            commentText.setText(MessageFormatter.format(transfer.comment, commentText.paint.getFontMetricsInt(), false, null, 0));
            return;
        }
        // Encrypted comment: show a fixed-length masked placeholder instead of the text.
        StringBuilder maskBuilder = new StringBuilder(25);
        for (int i = 0; i < 25; i++) {
            maskBuilder.append("a");
        }
        String mask = maskBuilder.toString();
        SpannableStringBuilder hidden = new SpannableStringBuilder(mask);
        TextStyleRun run = new TextStyleRun(0);
        run.flags |= 0x100;
        hidden.setSpan(new TextStyleSpan(run, 0), 0, hidden.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        comment.setText(hidden);
        // Masked text only gives the layout its size and line shapes; attachAll builds the line
        // drawables from it, and setHighlighted applies the current highlight to them.
        CommentLine.attachAll(cellView, comment.layout, previousLines, lines);
        setHighlighted(this.highlighted);
    }

    /**
     * Stores the flag and invalidates each masked comment line so it redraws.
     */
    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        ArrayList<CommentLine> lines = this.lines;
        int size = lines.size();
        int index = 0;
        while (index < size) {
            CommentLine line = lines.get(index);
            index++;
            line.invalidateSelf();
        }
    }

    /**
     * Stores the card's offset within the cell; draw adds it when positioning the overlay.
     */
    public final void setOffset(float translationX, float translationY) {
        this.translationX = translationX;
        this.translationY = translationY;
    }

    /**
     * Updates the overlay's rotation and flags from the card state; does nothing without an
     * overlay. Outside a drag or release, roll and pitch follow currentAngle and the sensor.
     */
    public final void updateOutline() {
        if (this.overlay == null) {
            return;
        }
        if (this.activePointer == -1 && !releasing) {
            roll = currentAngle();
            pitch = tilt.pitchOffset * 0.14F;
        }
        // animating covers dragging, releasing or a card still scaled above 1.001. tiltEnabled
        // also stays on while spinning or while any spin velocity or boost remains.
        boolean animating = activePointer != -1 || releasing || cardScale > 1.001F;
        boolean live = animating || spinning || tiltAngle != 0.0F || tiltVelocity != 0.0F || spinBoost != 0.0F;
        overlay.rotationX = roll;
        overlay.rotationY = pitch;
        overlay.tiltEnabled = live;
        overlay.animating = animating;
    }

    /**
     * Advances the spin angle by elapsed time at 360 degrees per 4000 ms, so 500 ms adds 45
     * degrees. It does nothing unless spinning with a start time, and moves spinTime forward after
     * each step.
     */
    public final void updateSpin() {
        if (spinning && spinTime != 0L) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            float angle = spinAngle;
            spinAngle = ((elapsedRealtime - spinTime) * 360.0F / 4000.0F + angle) % 360.0F;
            spinTime = elapsedRealtime;
        }
    }
}
