/*
 * Lets the user move stickers of gift NFTs from list cells onto a wallet card; each StickerItem is
 * keyed by NFT address, animated by Spring fields and given an integer state (0 off the card, 1
 * landing, 2 placed from coordinates, 3 dragged, 4 flying back, 5 going into the trash). Gestures
 * call startDrag, updateDrag or updateTransform and then endTouch, which ends in dropTo, flyBack
 * or the trash. Resting positions are in card-face space, mapped through frontMatrix and
 * inverseMatrix once updateMatrices succeeds. saveLocal writes preferences, sendStickers sends a
 * debounced request, setCard applies incoming cards, and preview mode stores and sends nothing.
 */
package org.telegram.ui.Wallet;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextUtils;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.CollectionSlugs;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.SortKey;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AnimatedIcon;
import org.telegram.ui.Components.PollOption;
import app.translation.ResponseCallback;
import app.util.ColorUtils;
import app.tasks3.TextFormatting;
import app.holder.SharedHolder;
import layout.LayoutParamsFactory;
import app.dispatch3.ValueUtils;
import app.bratavio.RequestTypeFlag;
import util.StringFormatter;

/**
 * Its own onDraw paints only the trash button and stickers that are moving between the list and
 * the card. The TiltView and WalletStickerOverlay it creates are added to the card's front face as
 * separate layers.
 */
public final class WalletCardStickersView extends View {

    public static final int DEFAULT_STATE;

    /**
     * Gap between the touch point and the dragged sticker's centre, with dragOffsetX as the
     * horizontal part. startDrag sets it, and each updateDrag shrinks it by 10% so the sticker
     * slides under the finger: 40px becomes 36, then 32.4.
     */
    public float dragOffsetY;
    /**
     * Touch angle in degrees at the previous updateTransform call. NaN means there is none yet, or
     * the finger came within 14dp of the centre; the next call then only records a fresh angle.
     */
    public float lastAngle;
    /**
     * Sum of normalized angle changes, so a turn past ±180° keeps counting. updateTransform adds
     * it to baseAngle, the rotation at gesture start, before snapping to right angles.
     */
    public float angleAccum;
    public float baseAngle;
    /**
     * NaN means the reference is not yet measured. updateTransform then takes the current
     * finger-to-centre distance and the current scale target as the gesture's starting values.
     */
    public float startDistance;
    public float startScale;
    /**
     * Card-space pose (x, y, scale, rotation) that endTouch restores when a drag that began on the
     * card (dragMode 2) is cancelled; updateDrag also turns the sticker back toward savedRotation
     * while it is over the card.
     */
    public float savedX;
    public float savedY;
    public float savedScale;
    public float savedRotation;
    /**
     * Value 2 makes startDrag treat the drag as starting from a sticker already on the card, which
     * turns on trashMode.
     */
    public int dragMode;
    /**
     * Whether the previous rotation update was within 5° of a right angle, so haptic feedback
     * fires only on entering the snap zone.
     */
    public boolean wasSnapped;
    public long lastFrameTime;
    /**
     * Incremented for every drawOrder assignment, so each sticker brought to the top gets a larger
     * value than all before it.
     */
    public long sequence;
    public VelocityTracker velocityTracker;
    /**
     * Address chosen as the card style while its sticker is still being added. It is cleared
     * together with styleKey when the style is cleared or that NFT leaves the wallet.
     */
    public String pendingKey;
    /**
     * Source of placeOrder values. They grow with each first placement, and 0 means the sticker is
     * not counted toward the ten-sticker limit in dropTo.
     */
    public long orderCounter;
    /**
     * previousSelected and selectedItem are the from and to sides of the style transition that
     * applyStyle hands to the card.
     */
    public StickerItem previousSelected;
    public StickerItem selectedItem;
    public boolean selectAnimated;
    /**
     * Width and height of the card's front face in pixels, refreshed by updateMatrices. Saved
     * positions are fractions of these, and coordinates for the server are percentages of them.
     */
    public float viewWidth;
    public float viewHeight;
    public float reservedOffset;
    public boolean released;
    public float reservedScale;
    /**
     * Last card given to setCard; sendStickers copies its address and balance into the card it
     * stores locally.
     */
    public TL_wallet.card card;
    /**
     * cardHash of that card. sendStickers compares the current layout against it, so a layout
     * equal to the server's is not sent again.
     */
    public String cardKey;
    /**
     * Set by scheduleSave and cleared when sendStickers sends or finds nothing new. While it is
     * set, setCard leaves local positions alone.
     */
    public boolean saveQueued;
    /**
     * True while setCard applies a card. scheduleSave then returns early, so flyBack and
     * clearStyle during the restore do not queue a send.
     */
    public boolean restoring;
    public boolean trashPending;
    /**
     * Id of the setCardStickers request in flight, 0 when none. sendStickers and setCard both wait
     * while it is nonzero.
     */
    public int requestId;
    public StickerItem draggedItem;
    public StickerItem tapItem;
    public boolean pinching;
    public boolean hintActive;
    public boolean hintPending;
    /**
     * Item whose saved spot in bgPosition findPlace reuses when it is added alone with no target
     * point; startDrag also ties the first-drag hint to it.
     */
    public StickerItem backgroundItem;
    public NftStickerCell lastView;
    public boolean dragging;
    /**
     * {x, y, scale} in card space, the same shape findPlace returns. updateHintPath scales the
     * outline by baseSize times its third value.
     */
    public float[] bgPosition;
    public boolean rotating;
    public float hintPulse;
    public boolean trashMode;
    /**
     * While set, setCard ignores incoming cards and sendStickers postpones sending; showMenu and
     * endTouch clear it.
     */
    public boolean skipLayout;
    public boolean paused;
    public boolean frozen;
    public boolean longPressed;
    public boolean overTrash;
    /**
     * Chooses what a plain tap does in endTouch: when false the fragment is told about the tapped
     * NFT, when true the sticker jumps and replays its animation.
     */
    public boolean tapMode;
    public int lastGesture;
    /**
     * Vertical velocity of the last released touch. flyBack uses it to pick a shorter flight and
     * then zeroes it.
     */
    public float flingVelocity;
    public TextFormatting primaryLabel;
    public float startX;
    public TextFormatting secondaryLabel;
    public float startY;
    public float dragOffsetX;
    /**
     * All sticker items by NFT address. Iteration keeps insertion order, but drawing and sending
     * walk sortedItems instead.
     */
    public final LinkedHashMap<String, StickerItem> items = new LinkedHashMap<>();
    /**
     * Cells registered by attachCell. The list can keep cells that are no longer attached, which
     * is why findCell checks attachment.
     */
    public final ArrayList<NftStickerCell> stickerViews = new ArrayList<>();
    /** The depth rings (Point3) that the overlay draws. */
    public final ArrayList points = new ArrayList<>();
    /**
     * Maps card-face coordinates to this view's coordinates and is rebuilt by updateMatrices;
     * inverseMatrix maps the other way.
     */
    public final Matrix frontMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    /**
     * Scratch matrices for getCellRect: the cell's screen transform, and this view's screen
     * transform, which gets inverted.
     */
    public final Matrix viewMatrix = new Matrix();
    public final Matrix parentMatrix = new Matrix();
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final RectF scratchRect = new RectF();
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF drawRect = new RectF();
    public final Path patternClipPath = new Path();
    // vertices and colors of the 15x15 mesh used to peel a sticker off the card
    public final float[] meshVerts = new float[450];
    /**
     * One colour per mesh vertex, 15 by 15. drawPeel fills them with grey levels that darken the
     * bent part of a peeling sticker.
     */
    public final int[] meshColors = new int[225];
    /**
     * trashAlpha drives how far the trash button has slid and faded in. hintScale drives how far
     * it has widened to show its label while a sticker hovers over it.
     */
    public final Spring trashAlpha = new Spring(0.0F, 260.0F, 0.78F);
    public final Spring hintScale = new Spring(0.0F, 420.0F, 0.72F);
    public final Spring spareSpring = new Spring(1.0F, 420.0F, 0.38F);
    public final Spring pressSpring = new Spring(0.0F, 170.0F, 0.42F);
    public final Spring idleSpring = new Spring(0.0F, 170.0F, 0.42F);
    /** The sparkles (Particle) that the overlay draws. */
    public final ArrayList particles = new ArrayList<>();
    public final Path stickerPath = new Path();
    public final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final LinearGradient gradientShader = new LinearGradient(0.0F, 0.0F, 1.0F, 0.0F,
            new int[]{0x00ffffff, 0x00ffffff, 0x14ffffff, 0x00ffffff, 0x00ffffff}, new float[]{0.0F, 0.36F, 0.5F, 0.64F, 1.0F},
            Shader.TileMode.CLAMP);
    public final Matrix shaderMatrix = new Matrix();
    /**
     * Its value, rounded, picks the frame of the trash icon animation; dropping a sticker into the
     * trash snaps it to at least 30.
     */
    public final Spring holdSpring = new Spring(0.0F, 120.0F, 1.0F);
    public final Paint trashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Progress from 0 to 1 of the style transition. selectStyle resets it, and applyStyle eases it
     * before passing it to the card.
     */
    public float selectProgress = 1.0F;
    /**
     * Origin of the style transition as fractions of the card size, taken from the selected
     * sticker's target position. drawPattern centres its reveal circle on this point.
     */
    public float selectX = 0.5F;
    public float selectY = 0.5F;
    /**
     * Posted by scheduleSave with a 1.5 s delay and posted again by sendStickers after 1 s while
     * the layout is not ready. release cancels it before sending directly.
     */
    public final ScheduleTask saveTask = new ScheduleTask(this, 1);
    /**
     * Shared result array of hintCurveAt, overwritten on every call.
     */
    public final float[] hintCurve = new float[3];
    public final Spring hintSpring = new Spring(0.0F, 260.0F, 1.0F);
    public final Spring hintFadeSpring = new Spring(0.0F, 220.0F, 1.0F);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix outlineMatrix = new Matrix();
    public final Path roundClipPath = new Path();
    public final RectF borderRadiusRect = new RectF();
    /**
     * Registered as a scroll listener while attached; animateTask is the matching pre-draw
     * listener.
     */
    public final SyncTask renderTask = new SyncTask(this, 1);
    public final PreDrawHandler animateTask = new PreDrawHandler(2, this);
    /**
     * longPressTask and resetTask are removed whenever a touch ends or is cancelled, and on
     * release.
     */
    public final ScheduleTask longPressTask = new ScheduleTask(this, 2);
    public final ScheduleTask resetTask = new ScheduleTask(this, 3);
    /**
     * Posted by scheduleFrame for the next animation frame; removed on detach and on release.
     */
    public final FrameTask frameTask = new FrameTask(this);
    public final RectF clearRect = new RectF();
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The card's rotation when the front layer was last redrawn (PreDrawHandler mode 2 compares). */
    public float lastRotationX;
    public float lastRotationY;
    // What the sticker overlay (WalletStickerOverlay) draws with: its scratch rects, paths and paints.
    public final RectF bounds = new RectF();
    public final RectF tmpRect = new RectF();
    public final Matrix matrix = new Matrix();
    public final Path clipPath = new Path();
    public final Path starPath = new Path();
    public final Paint sparklePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint innerDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch rect for isFullyVisible.
     */
    public final Rect clipBounds;
    public final BaseFragment parentFragment;
    /**
     * True when the constructor was given a card to show. Then there are no preferences and no
     * hint, and scheduleSave does nothing.
     */
    public final boolean isPreview;
    public final AnimatedIcon trashSticker;
    public final WalletCardView cardView;
    public final SharedHolder controller;
    /**
     * Preferences for one account and wallet, null in preview. Each placed sticker is a JSON entry
     * under its address, plus a "style" entry holding the background address.
     */
    public final SharedPreferences prefs;
    public String styleKey;
    /**
     * Whether the first-drag hint is still due. The first startDrag clears it and records that in
     * global settings.
     */
    public boolean showHint;
    /**
     * backView goes at index 0 of the card's front face, below the other children. frontView goes
     * at the card's sticker layer index.
     */
    public final TiltView backView;
    public final WalletStickerOverlay frontView;

    static {
        DEFAULT_STATE = 0;
    }

    public WalletCardStickersView(BaseFragment fragment, WalletCardView cardView, SharedHolder holder, TL_wallet.card walletCard) {
        super(fragment.getContext());
        // DST_OUT with an opaque colour erases whatever clearPaint covers.
        clearPaint.setColor(0xff000000);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clipBounds = new Rect();
        this.parentFragment = fragment;
        // Passing a card means preview: that card is shown, and nothing is read from or written to
        // preferences.
        boolean preview = walletCard != null;
        this.isPreview = preview;
        trashSticker = new AnimatedIcon(org.zenlygram.android.R.raw.wallet_gift_trash, AndroidUtilities.dp(42.0F),
                AndroidUtilities.dp(42.0F), true, null);
        trashSticker.setParentView(this);
        this.cardView = cardView;
        this.controller = holder;
        gradientPaint.setShader(gradientShader);
        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // The file name combines the account and the wallet id, so each wallet keeps its own
        // layout.
        prefs = preview ? null : getContext().getSharedPreferences("wallet_card_stickers_" + fragment.getCurrentAccount() + "_"
                + EngineHost.getInstance(fragment.getCurrentAccount()).getWalletId(), 0);
        styleKey = !preview ? prefs.getString("style", null) : null;
        // The flag lives in global settings, not in the per-wallet file, so the hint is shown at
        // most once overall and never in preview.
        showHint = !preview && !AccountHub.getGlobalMainSettings().getBoolean("walletcardstickerhint", false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        highlightPaint.setColor(Color.WHITE);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        setTranslationZ(AndroidUtilities.dp(24.0F));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTypeface(AndroidUtilities.bold());

        backView = new TiltView(this, getContext());
        frontView = new WalletStickerOverlay(this, getContext());
        backView.setTag(WalletLayerTags.BACK_LAYER);
        cardView.getFrontFace().addView(backView, 0, LayoutParamsFactory.createFrame(-1.0F, -1));
        cardView.getFrontFace().addView(frontView, cardView.getStickerLayerIndex(), LayoutParamsFactory.createFrame(-1.0F, -1));
        // In preview the given card is applied at once; the layout-change listener on frontView
        // reacts when the overlay gets laid out.
        if (preview) {
            frontView.addOnLayoutChangeListener(new LayoutChangeAction(this, 0));
            setCard(walletCard);
            return;
        }
        int currentAccount = fragment.getCurrentAccount();
        MessagesController hub = AccountHub.getInstance(currentAccount);
        long userId = AccountInstance.getInstance(currentAccount).getClientUserId();
        // Uses the cached full user's wallet card, or an empty card when the user has none. If the
        // full user is not cached yet, it is loaded and PremiumState receives the result.
        TLRPC.UserFull user = hub.getUserFull(userId);
        if (user != null) {
            TL_wallet.card card = user.wallet_card;
            setCard(card == null ? new TL_wallet.card() : card);
            return;
        }
        hub.loadFullUser(hub.getUser(userId), 0, true, new PremiumState(this, 4));
    }

    public static void placeLabel(TextFormatting label, float x, float y) {
        // Direction 3 goes through setLabelDirection, which skips the joint reset if the label
        // already has it.
        setLabelDirection(label, 3);
        // The joint is shifted so it lands at x after the left padding. translationY is y minus
        // the layout height, so the label's bottom edge sits at y.
        label.setJoint(0.0F, x - label.getPaddingLeft());
        label.setTranslationY(y - label.getLayoutParams().height);
        label.invalidate();
    }

    /** The account's assets (the wallet home's WalletRunnable kind 3): the same as onWalletUpdated. */
    public final void bind(WalletSnapshot snapshot) {
        onWalletUpdated(snapshot);
    }

    /**
     * First makes an item for every gift NFT in the snapshot. Then it removes each item not being
     * dragged whose NFT shows up in a successful transaction, together with its saved position
     * and, if it was the card style, the style.
     */
    public final void onWalletUpdated(WalletSnapshot snapshot) {
        ArrayList nftItems = snapshot.items;
        int size = nftItems.size();
        int i = 0;
        while (i < size) {
            Object o = nftItems.get(i);
            i++;
            TL_wallet.nftItem nftItem = (TL_wallet.nftItem) o;
            if (nftItem.gift != null) {
                getOrCreate(nftItem);
            }
        }

        Iterator<StickerItem> iterator = items.values().iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            StickerItem item = iterator.next();
            int state = item.state;
            String address = item.address;
            // State 3 items are skipped, so a sticker held under the finger stays in the map.
            if (state != 3) {
                ArrayList transactions = snapshot.transactions;
                int count = transactions.size();
                int j = 0;
                while (j < count) {
                    Object o = transactions.get(j);
                    j++;
                    TL_wallet.walletTransaction transaction = (TL_wallet.walletTransaction) o;
                    if (!transaction.failed) {
                        TL_wallet.nftItem nft = transaction.nft;
                        // Only the first matching transaction counts; the break leaves the inner
                        // loop and goes on to the next item.
                        if (nft != null && EngineHost.sameAddress(nft.address, address)) {
                            if (address.equals(styleKey) || address.equals(pendingKey)) {
                                pendingKey = null;
                                styleKey = null;
                                selectStyle(null, true);
                            }
                            // Removal goes through the iterator, so the map can change during the
                            // loop.
                            iterator.remove();
                            if (prefs != null) {
                                prefs.edit().remove(address).apply();
                            }
                            removed = true;
                            break;
                        }
                    }
                }
            }
        }

        // saveLocal rewrites the remaining entries and scheduleSave sends the shorter layout.
        if (removed && !isPreview) {
            saveLocal();
            scheduleSave();
        }

        scheduleFrame();
    }

    /**
     * Starts a landing from `from` (card space) to `to` ({x, y, scale} in card space). The first
     * placement takes a placeOrder and may push the oldest stickers off the card. Then every
     * spring is retargeted: animated drops use softer position springs (150, 0.82) than instant
     * ones (500, 1).
     */
    public final void dropTo(StickerItem item, float[] from, float[] to, boolean animated) {
        long placeOrder = item.placeOrder;
        Spring offsetY = item.offsetY;
        Spring offsetX = item.offsetX;
        // placeOrder 0 means the sticker is not yet counted, so dropping a sticker that is already
        // on the card again does not trigger the limit.
        if (placeOrder == 0L) {
            item.placeOrder = ++orderCounter;
            // keep at most 10 stickers on the card: the oldest ones are taken off
            ArrayList<StickerItem> placed = new ArrayList<>();
            for (StickerItem other : items.values()) {
                if (other != item && other.isPlaced()) {
                    placed.add(other);
                }
            }

            if (placed.size() >= 10) {
                placed.sort(Comparator.comparingLong(new SortKey(6)));
                // Removes placed.size() minus 9 from the front after sorting by SortKey(6). With
                // 12 others, indices 0 to 2 go, leaving 9 plus this one.
                for (int i = 0; i <= placed.size() - 10; i++) {
                    StickerItem oldest = placed.get(i);
                    if (controller.canAnimateBack()) {
                        flyBack(oldest);
                    } else {
                        removeInstantly(oldest);
                    }
                }
                scheduleSave();
            }
        }
        item.state = 1;
        item.impacted = false;
        item.landed = false;
        item.bounced = false;
        item.thrown = animated;
        item.flying = animated;
        // A fresh drawOrder puts the landing sticker above all others.
        item.drawOrder = ++sequence;
        offsetX.snapTo(0.0F);
        offsetY.snapTo(0.0F);
        Spring posX = item.posX;
        float sign = 1.0F;
        posX.stiffness = animated ? 150.0F : 500.0F;
        posX.damping = animated ? 0.82F : 1.0F;
        posX.snapTo(from[0]);
        posX.target = to[0];
        Spring posY = item.posY;
        posY.stiffness = animated ? 150.0F : 500.0F;
        posY.damping = animated ? 0.82F : 1.0F;
        posY.snapTo(from[1]);
        float targetY = posY.target = to[1];
        item.scale.target = to[2];
        Spring size = item.size;
        size.stiffness = 300.0F;
        size.damping = 0.5F;
        size.target = 1.0F;
        Spring lift = item.lift;
        lift.stiffness = animated ? 110.0F : 150.0F;
        lift.damping = 0.9F;
        lift.target = 0.0F;
        item.reveal.target = 1.0F;
        item.pulse.target = 0.0F;
        float dx = to[0] - from[0];
        float dy = targetY - from[1];
        // The distance is at least 1 so the divisions below never divide by zero.
        float distance = Math.max(1.0F, (float) Math.hypot(dx, dy));
        // dirX and dirY are the unit direction of travel. For moves of 6dp or less they default to
        // (0, 1), straight down.
        item.dirX = distance > AndroidUtilities.dp(6.0F) ? dx / distance : 0.0F;
        item.dirY = distance > AndroidUtilities.dp(6.0F) ? dy / distance : 1.0F;
        Spring tilt = item.tilt;
        // Tilt starts at 0.9 and relaxes to 0 as the sticker lands.
        tilt.snapTo(0.9F);
        tilt.target = 0.0F;
        // Animated drops get an initial kick on offsetX perpendicular to the path, so the sticker
        // flies along a curve. arc is 32% of the distance capped at 110dp, and sign is -1 whenever
        // dx is not negative.
        if (animated) {
            float arc = Math.min(AndroidUtilities.dp(110.0F), 0.32F * distance);
            if (dx >= 0.0F) {
                sign = -1.0F;
            }
            offsetX.snapTo(0.0F);
            // Example: for a straight upward move with dx 0 and dy -400, sign is -1. If 110dp
            // exceeds 128 then arc is 128, and velocity is 1 × 128 × -1 × 20 = -2560.
            offsetX.velocity = -dy / distance * arc * sign * 20.0F;
            offsetY.snapTo(0.0F);
            offsetY.velocity = ValueUtils.solveLinear(arc, 0.5F, dx / distance * arc * sign, 20.0F);
        }
        // Only the local save happens here; server saves are scheduled by callers such as
        // toggleSticker and endTouch, or above when stickers were pushed off.
        saveLocal();
        scheduleFrame();
    }

    public final void placeAt(StickerItem item, TL_stories.MediaAreaCoordinates coordinates, boolean compact) {
        // Snaps the item onto the card from server coordinates with no animation. toCoordinates
        // writes w as 23.1 × scale, because baseSize is 23.1% of the card width, so w 34.65 gives
        // scale 1.5. x and y are percentages of the card's width and height.
        item.scale.snapTo((float) (coordinates.w / 23.100000381469727));
        item.rotation.snapTo(normalizeAngle((float) coordinates.rotation));
        item.compact = compact;
        item.posX.snapTo((float) coordinates.x / 100.0F * viewWidth);
        item.posY.snapTo((float) coordinates.y / 100.0F * viewHeight);
        item.size.snapTo(1.0F);
        item.lift.snapTo(0.0F);
        item.tilt.snapTo(0.0F);
        item.offsetX.snapTo(0.0F);
        item.offsetY.snapTo(0.0F);
        item.pulse.snapTo(0.0F);
        item.state = 2;
        item.drawOrder = ++sequence;
        item.reveal.snapTo(1.0F);
        if (item.placeOrder == 0L) {
            item.placeOrder = ++orderCounter;
        }
        // If this is the styled sticker, the style is applied at full progress with no transition.
        if (item.address.equals(this.styleKey)) {
            this.selectedItem = item;
            this.previousSelected = item;
            this.selectProgress = 1.0F;
            applyStyle();
        }
    }

    /**
     * Scales and rotates a placed item from a touch point (x, y) in view coordinates. Both
     * distance and angle are measured from the item's centre mapped through frontMatrix.
     */
    public final void updateTransform(StickerItem item, float x, float y) {
        Spring posX = item.posX;
        Spring scale = item.scale;
        float[] center = mapToView(posX.value, item.posY.value);
        float distance = Utilities.distance(x, y, center[0], center[1]);
        if (Float.isNaN(startDistance)) {
            startDistance = distance;
            startScale = scale.target;
        }
        // After 5dp of change pinchDamp rises to 1, which drawnSize uses to mute the tap pulse
        // while resizing.
        if (Math.abs(distance - startDistance) > AndroidUtilities.dp(5.0F)) {
            Spring pinchDamp = item.pinchDamp;
            pinchDamp.stiffness = 700.0F;
            pinchDamp.damping = 1.0F;
            pinchDamp.target = 1.0F;
        }
        // The lower bound keeps the sticker at least 32dp wide; the upper bound is 1.21.
        float minScale = AndroidUtilities.dp(32.0F) / baseSize();
        float newScale;
        // A two-finger pinch scales by the ratio of the current distance to the starting one. A
        // single pointer maps the change in distance through ValueUtils.diffScaleOffset, using
        // 110dp as the unit.
        if (pinching) {
            newScale = startScale * distance / Math.max(1.0F, startDistance);
        } else {
            newScale = ValueUtils.diffScaleOffset(1.21F, minScale, (distance - startDistance) / AndroidUtilities.dp(110.0F), startScale);
        }
        scale.stiffness = 900.0F;
        scale.damping = 1.0F;
        scale.target = Math.max(minScale, Math.min(1.21F, newScale));
        // Within 14dp of the centre the angle is unstable, so rotation pauses and the angle chain
        // restarts on the next move.
        if (distance < AndroidUtilities.dp(14.0F)) {
            lastAngle = Float.NaN;
            return;
        }
        float angle = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0]));
        if (!Float.isNaN(lastAngle)) {
            angleAccum += normalizeAngle(angle - lastAngle);
        }
        lastAngle = angle;
        float total = baseAngle + angleAccum;
        // Example: a total of 87° rounds to 90° and, being within 5°, snaps to exactly 90. A total
        // of 80° stays 80.
        float snapped = Math.round(total / 90.0F) * 90;
        boolean snap = Math.abs(total - snapped) < 5.0F;
        if (snap && !wasSnapped) {
            performHapticFeedback(4);
        }
        wasSnapped = snap;
        Spring rotation = item.rotation;
        rotation.stiffness = 900.0F;
        rotation.damping = 0.95F;
        rotation.target = snap ? snapped : total;
    }

    /**
     * Converts spring targets, not current values, to percentage coordinates rounded to two
     * decimals. A sticker still moving is therefore stored where it will settle.
     */
    public final TL_stories.TL_mediaAreaCoordinates toCoordinates(StickerItem item) {
        TL_stories.TL_mediaAreaCoordinates coordinates = new TL_stories.TL_mediaAreaCoordinates();
        float size = baseSize() * item.scale.target;
        coordinates.x = round2(item.posX.target / viewWidth * 100.0F);
        coordinates.y = round2(item.posY.target / viewHeight * 100.0F);
        // w and h are the same pixel size taken as a share of the width and of the height, so they
        // differ unless the card is square.
        coordinates.w = round2(size / viewWidth * 100.0F);
        coordinates.h = round2(size / viewHeight * 100.0F);
        // Rotation is folded into 0..360: a target of -30 gives -30 % 360 = -30, which is stored
        // as 330.
        float rotation = item.rotation.target % 360.0F;
        coordinates.rotation = round2(rotation < 0.0F ? rotation + 360.0F : rotation);
        return coordinates;
    }

    public static double round2(float value) {
        // Example: 12.3456 becomes 1234.56, rounds to 1235 and returns 12.35.
        return Math.round(value * 100.0F) / 100.0;
    }

    /**
     * Ratio of the cell's image width to the cell width, times 288/268. Multiplied by the cell
     * width, it sizes a lifted sticker to match the image on screen. Returns 0.77 when the cell is
     * missing or not measured.
     */
    public final float cellImageRatio(StickerItem item) {
        NftStickerCell cell = findCell(item);
        if (cell != null) {
            View imageView = cell.imageView;
            if (cell.getWidth() > 0 && imageView.getWidth() > 0) {
                return (float) imageView.getWidth() / cell.getWidth() * 288.0F / 268.0F;
            }
        }
        return 0.77F;
    }

    public final void saveLocal() {
        // Needs a nonzero card size because positions are stored as fractions of it. Preview never
        // writes.
        if (!isPreview && !(viewWidth <= 0.0F) && !(viewHeight <= 0.0F)) {
            SharedPreferences.Editor editor = prefs.edit();
            for (StickerItem item : items.values()) {
                String address = item.address;
                // Placed items are written as JSON with x and y as fractions of the card plus
                // rotation, scale and the compact flag; all other items lose their entry.
                if (item.isPlaced()) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("x", item.posX.target / viewWidth);
                        object.put("y", item.posY.target / viewHeight);
                        object.put("r", item.rotation.target);
                        object.put("s", item.scale.target);
                        object.put("q", item.compact);
                        editor.putString(address, object.toString());
                    } catch (Exception ignore) {}
                } else {
                    editor.remove(address);
                }
            }
            if (styleKey == null) {
                editor.remove("style");
            } else {
                editor.putString("style", styleKey);
            }
            editor.apply();
        }
    }

    /**
     * Size including the tap pulse: up to 4% extra at pulse 1, cut to 0.4% while pinchDamp is 1.
     * Example: size 100 with pulse 1 gives 104 when pinchDamp is 0 and 100.4 when it is 1.
     */
    public final float drawnSize(StickerItem item) {
        float size = baseSize() * item.size.value * item.scale.value;
        float pulse = item.pulse.value * 0.04F;
        return ((1.0F - item.pinchDamp.value * 0.9F) * pulse + 1.0F) * size;
    }

    public final void sendStickers() {
        // Sends only when a save is queued and no request is in flight.
        if (!saveQueued || requestId != 0) {
            return;
        }
        // Unless released, a gesture in progress or a card without layout postpones the send by
        // one second. After release, it sends with the card size measured last.
        if (!released && (skipLayout || !updateMatrices())) {
            AndroidUtilities.runOnUIThread(saveTask, 1000L);
            return;
        }
        StringBuilder builder = new StringBuilder();
        String bgAddress = null;
        // Builds a string in the same address:coordinates; form as cardHash, plus the background.
        // If it equals cardKey, the server already has this layout and nothing is sent.
        for (StickerItem item : sortedItems()) {
            String address = item.address;
            if (item.isPlaced()) {
                builder.append(address).append(':').append(formatCoordinates(toCoordinates(item))).append(';');
                // The background counts only when the item passes canUseAsStyle, so a styleKey
                // that fails the check is sent as no background.
                if (address.equals(styleKey) && canUseAsStyle(item)) {
                    bgAddress = address;
                }
            }
        }
        if (StringFormatter.appendAndBuild(builder, "bg:", bgAddress).equals(cardKey)) {
            saveQueued = false;
            return;
        }
        TL_wallet.setCardStickers request = new TL_wallet.setCardStickers();
        for (StickerItem item : sortedItems()) {
            String address = item.address;
            if (!item.isPlaced()) {
                continue;
            }
            TL_wallet.inputWalletCardSticker sticker = new TL_wallet.inputWalletCardSticker();
            sticker.nft_address = address;
            sticker.coordinates = toCoordinates(item);
            request.stickers.add(sticker);
            if (address.equals(styleKey) && canUseAsStyle(item)) {
                request.bg_nft_address = address;
            }
        }
        saveQueued = false;
        int currentAccount = parentFragment.getCurrentAccount();
        TL_wallet.card oldCard = card;
        TL_wallet.card newCard = new TL_wallet.card();
        // The card stored locally keeps the old address and balance. Its stickers come from the
        // request, except those whose item has no NFT.
        if (oldCard != null) {
            newCard.address = oldCard.address;
            newCard.balance = oldCard.balance;
        }
        for (TL_wallet.inputWalletCardSticker sticker : request.stickers) {
            StickerItem item = items.get(sticker.nft_address);
            if (item != null && item.nft != null) {
                TL_wallet.cardSticker cardSticker = new TL_wallet.cardSticker();
                cardSticker.nft = item.nft;
                cardSticker.coordinates = sticker.coordinates;
                newCard.stickers.add(cardSticker);
                if (sticker.nft_address.equals(request.bg_nft_address)) {
                    newCard.bg_nft_item = item.nft;
                }
            }
        }
        // The local copy is updated before the response arrives; the previous card goes to the
        // response callback.
        storeCard(currentAccount, newCard);
        requestId = ConnectionsManager.getInstance(currentAccount).sendRequestTyped(request, new RequestTypeFlag(1),
                new ResponseCallback(this, currentAccount, oldCard, 4), 0);
    }

    /**
     * Puts the card into the cached full user and persists it. Does nothing if the full user is
     * not loaded.
     */
    public static void storeCard(int account, TL_wallet.card walletCard) {
        long userId = AccountInstance.getInstance(account).getClientUserId();
        TLRPC.UserFull user = AccountHub.getInstance(account).getUserFull(userId);
        if (user == null) {
            return;
        }
        user.wallet_card = walletCard;
        MessagesStorage.getInstance(account).updateUserInfo(user, false);
    }

    /**
     * Linear search of the current card's stickers by NFT address. Returns null if there is no
     * card, no sticker list or no match.
     */
    public final TL_wallet.cardSticker findCardSticker(String address) {
        ArrayList<TL_wallet.cardSticker> stickers;
        if (card != null && (stickers = card.stickers) != null) {
            for (TL_wallet.cardSticker sticker : stickers) {
                TL_wallet.nftItem nft = sticker.nft;
                if (nft != null && address.equals(nft.address)) {
                    return sticker;
                }
            }
        }
        return null;
    }

    /**
     * Opens the long-press menu for a cell. It cancels the pending long press and the velocity
     * tracking, and lets the parent intercept touches again.
     */
    public final void showMenu(NftStickerCell cell) {
        removeCallbacks(longPressTask);
        longPressed = true;
        skipLayout = false;
        getParent().requestDisallowInterceptTouchEvent(false);
        VelocityTracker tracker = velocityTracker;
        if (tracker != null) {
            tracker.recycle();
            velocityTracker = null;
        }
        cell.animate().cancel();
        // Moves the cell's current view scale into its content scale, then resets the view scale
        // to 1, so the size on screen does not jump before the scale animation.
        cell.setContentScale(cell.getScaleX() * cell.baseScale);
        cell.setScaleX(1.0F);
        cell.setScaleY(1.0F);
        cell.animateScale(1.0F, 150L, null);
        StickerItem item = getOrCreate(cell.item);
        String address = item.address;
        // Items that are neither gifts nor on the card get no menu, and longPressed is cleared
        // again.
        if (!isGift(item) && !item.isPlaced()) {
            longPressed = false;
            return;
        }
        PollOption menu = PollOption.makeOptions(parentFragment, cell);
        menu.gravity = 51;
        // The style entry appears for a usable style, and also for the current style even if it is
        // no longer usable, so it can still be switched off. Its label depends on whether the item
        // is the current style.
        if (canUseAsStyle(item) || address.equals(styleKey)) {
            menu.add(org.zenlygram.android.R.drawable.msg_colors, LocaleController.getString(address.equals(styleKey) ? 2131743104 : 2131743110, null),
                    new StickerMenuAction(this, item, 0), false);
        }
        menu.add(org.zenlygram.android.R.drawable.msg_sticker, LocaleController.getString(item.isPlaced() ? 2131743103 : 2131743111, null),
                new StickerMenuAction(this, item, 1), false);
        menu.onDismiss = new ScheduleTask(this, 0);
        menu.show();
        performHapticFeedback(0);
    }

    /**
     * Width in pixels of a sticker at scale 1, which is 23.1% of the card width: 77.616 on a
     * 336-pixel card.
     */
    public final float baseSize() {
        return viewWidth * 0.231F;
    }

    /**
     * Takes an item off the card without a flight. It clears the style if needed, resets the item
     * to state 0, and bounces its cell from 93% scale with an overshoot.
     */
    public final void removeInstantly(StickerItem item) {
        if (item.address.equals(styleKey)) {
            clearStyle();
        }
        item.compact = false;
        resetState(item);
        View view = findCell(item);
        if (view != null) {
            view.setScaleX(0.93F);
            view.setScaleY(0.93F);
            view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(260L).setInterpolator(new OvershootInterpolator(2.0F)).start();
        }
        performHapticFeedback(3);
        saveLocal();
        scheduleFrame();
    }

    /**
     * Picks up an item under the finger at (x, y) in view coordinates. From the card (trashMode)
     * it starts at the item's mapped position. From the list it starts at the cell centre, sized
     * to the cell image with reveal at 0, so the placeholder fades into the sticker.
     */
    public final void startDrag(StickerItem item, float x, float y) {
        tapItem = null;
        dragging = true;
        trashMode = dragMode == 2;
        // The first drag ever turns the hint off for good. hintActive is set only when that drag
        // picks up backgroundItem from the list.
        if (showHint) {
            hintActive = item == backgroundItem && !trashMode;
            hintPending = false;
            showHint = false;
            AccountHub.getGlobalMainSettings().edit().putBoolean("walletcardstickerhint", true).apply();
        }
        boolean wasCompact = item.compact;
        Spring reveal = item.reveal;
        Spring posY = item.posY;
        Spring posX = item.posX;
        // A compact sticker springs back to full scale when lifted.
        if (wasCompact) {
            item.compact = false;
            Spring scale = item.scale;
            scale.stiffness = 420.0F;
            scale.damping = 0.8F;
            scale.target = 1.0F;
        }
        View view = findCell(item);
        if (view != null) {
            view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(220L).start();
        }
        overTrash = false;
        float[] pos;
        if (trashMode) {
            pos = mapToView(posX.value, posY.value);
        } else {
            RectF rect = getCellRect(item);
            if (rect == null) {
                return;
            }
            pos = new float[]{rect.centerX(), rect.centerY()};
            Spring size = item.size;
            size.stiffness = 500.0F;
            size.damping = 0.75F;
            float width = rect.width();
            size.snapTo(cellImageRatio(item) * width / baseSize());
            reveal.snapTo(0.0F);
            TextProcessor.scheduleHint((TextProcessor) controller.second, 0L);
        }
        // Stiff springs (1100, 0.9) keep the sticker close behind the finger.
        posX.stiffness = 1100.0F;
        posX.damping = 0.9F;
        posX.snapTo(pos[0]);
        posY.stiffness = 1100.0F;
        posY.damping = 0.9F;
        posY.snapTo(pos[1]);
        item.state = 3;
        item.drawOrder = ++sequence;
        reveal.target = 1.0F;
        Spring lift = item.lift;
        lift.stiffness = 320.0F;
        lift.damping = 0.75F;
        lift.target = 1.0F;
        item.pulse.snapTo(0.0F);
        // Offsets are in view space and decay in updateDrag.
        dragOffsetX = pos[0] - x;
        dragOffsetY = pos[1] - y;
        // The trash button starts to appear only for drags that began on the card.
        trashAlpha.target = trashMode ? 1.0F : 0.0F;
        performHapticFeedback(3);
    }

    /**
     * Starts a style transition from the current selection to item, which may be null. selectX and
     * selectY keep their old values when item is null.
     */
    public final void selectStyle(StickerItem item, boolean animated) {
        previousSelected = selectedItem;
        selectedItem = item;
        selectProgress = 0.0F;
        selectAnimated = animated;
        if (item != null) {
            selectX = item.posX.target / viewWidth;
            selectY = item.posY.target / viewHeight;
        }
        scheduleFrame();
    }

    /**
     * Folds an angle into -180..180: 270 gives -90, -350 gives 10.
     */
    public static float normalizeAngle(float angle) {
        float result = angle % 360.0F;
        if (result > 180.0F) {
            result -= 360.0F;
        }
        return result < -180.0F ? result + 360.0F : result;
    }

    /**
     * Returns the cell's bounds in this view's coordinates. The cell's screen matrix is chained
     * with the inverse of this view's screen matrix. Returns null when the cell is missing or
     * hidden, the inverse fails, or the rect lies wholly above or below this view.
     */
    public final RectF getCellRect(StickerItem item) {
        View view = findCell(item);
        if (view != null && view.isShown()) {
            Matrix matrix = viewMatrix;
            WalletCardView.getScreenMatrix(view, matrix);
            Matrix ownMatrix = parentMatrix;
            WalletCardView.getScreenMatrix(this, ownMatrix);
            if (!ownMatrix.invert(ownMatrix)) {
                return null;
            }
            matrix.postConcat(ownMatrix);
            RectF rect = new RectF(0.0F, 0.0F, view.getWidth(), view.getHeight());
            matrix.mapRect(rect);
            if (!(rect.bottom <= 0.0F) && !(rect.top >= getHeight())) {
                return rect;
            }
        }
        return null;
    }

    /**
     * Clears pending press callbacks, velocity tracking and the dragged item without moving any
     * sticker.
     */
    public final void cancelTouch() {
        paused = false;
        removeCallbacks(resetTask);
        removeCallbacks(longPressTask);
        draggedItem = null;
        VelocityTracker tracker = velocityTracker;
        if (tracker != null) {
            tracker.recycle();
            velocityTracker = null;
        }
        scheduleFrame();
    }

    /**
     * Menu toggle. A placed sticker is removed, with a flight back when
     * controller.canAnimateBack() allows it; a gift sticker in state 0 is added. Items in other
     * states are left alone. Nothing happens before the card is laid out.
     */
    public final void toggleSticker(TL_wallet.nftItem nftItem) {
        if (!updateMatrices()) {
            return;
        }
        StickerItem item = getOrCreate(nftItem);
        if (item.isPlaced()) {
            if (controller.canAnimateBack()) {
                flyBack(item);
            } else {
                removeInstantly(item);
            }
        } else if (item.state == 0 && isGift(item)) {
            addToCard(item);
        }
        scheduleSave();
    }

    /**
     * Null-safe check that the item has an NFT with a gift.
     */
    public static boolean isGift(StickerItem item) {
        return item != null && item.nft != null && item.nft.gift != null;
    }

    /**
     * Switches the card style to or from this item. If the item is not placed, it is added first
     * with pendingKey marking it. If addToCard leaves it in state 0 because no spot was found,
     * both keys are rolled back.
     */
    public final void toggleStyle(StickerItem item) {
        String address = item.address;
        if (address.equals(styleKey)) {
            clearStyle();
            return;
        }
        if (canUseAsStyle(item)) {
            styleKey = address;
            if (item.isPlaced()) {
                selectStyle(item, false);
                scheduleSave();
            } else {
                pendingKey = address;
                addToCard(item);
                if (item.state == 0) {
                    pendingKey = null;
                    styleKey = null;
                } else {
                    scheduleSave();
                }
            }
            saveLocal();
        }
    }

    /**
     * Share of other's area covered by rect, times 4 and clamped to 1: covering 10% gives 0.4, and
     * 25% or more gives 1. Returns 0 when there is no overlap or other has no area.
     */
    public static float overlapRatio(RectF rect, RectF other) {
        float overlapWidth = Math.min(rect.right, other.right) - Math.max(rect.left, other.left);
        float overlapHeight = Math.min(rect.bottom, other.bottom) - Math.max(rect.top, other.top);

        if (overlapWidth <= 0 || overlapHeight <= 0 || other.width() <= 0 || other.height() <= 0) {
            return 0;
        }
        return Utilities.clamp01((overlapWidth * overlapHeight / (other.height() * other.width())) * 4);
    }

    public static void setLabelDirection(TextFormatting label, int direction) {
        // The direction is cached in the view tag, so repeating the same direction leaves the
        // joint alone.
        if (label.getTag() instanceof Integer && ((Integer) label.getTag()).intValue() == direction) {
            return;
        }
        label.setTag(Integer.valueOf(direction));
        label.direction = direction;
        label.setJoint(1.0F, 0.0F);
    }

    /**
     * Flies a list item onto the card. findPlace searches for a free spot (NaN means no requested
     * point), the start is the cell centre mapped into card space, and dropTo animates the
     * landing. With no spot or no visible cell, the cell wiggles by 3° instead and the item stays
     * in state 0.
     */
    public final void addToCard(StickerItem item) {
        // scheduleHint is called on the controller's second object with a 2600 ms delay.
        TextProcessor.scheduleHint((TextProcessor) controller.second, 2600L);
        if (updateMatrices()) {
            float[] target = findPlace(item, Float.NaN, Float.NaN, true);
            RectF rect = getCellRect(item);
            if (target != null && rect != null) {
                Spring size = item.size;
                float width = rect.width();
                size.snapTo(cellImageRatio(item) * width / baseSize());
                item.reveal.snapTo(0.0F);
                item.lift.snapTo(1.0F);
                float[] start = {rect.centerX(), rect.centerY()};
                inverseMatrix.mapPoints(start);
                dropTo(item, start, target, true);
                performHapticFeedback(3);
                return;
            }
            NftStickerCell cell = findCell(item);
            if (cell != null) {
                cell.animate().rotation(3.0F).setDuration(90L).withEndAction(new RotateEndAction(cell, 0)).start();
            }
        }
    }

    /**
     * Packs the style transition into 18 floats for the card. The first ten are the from and to
     * colours, the origin, the eased progress and the animated flag; the two patterns are then
     * written by StickerStyle.putPattern.
     */
    public final void applyStyle() {
        StickerItem previous = previousSelected;
        float[] fromColors = StickerStyle.colorsOf(previous == null ? null : previous.backdrop);
        StickerItem selected = selectedItem;
        float[] toColors = StickerStyle.colorsOf(selected == null ? null : selected.backdrop);
        float progress;
        // Animated transitions ease through ValueUtils. Others ease out as 1 − (1 − p)^4, so p =
        // 0.5 gives 0.9375.
        if (selectAnimated) {
            progress = ValueUtils.offsetDiffScale(selectProgress, 2.0F, 3.0F, selectProgress * selectProgress);
        } else {
            progress = 1.0F - (float) Math.pow(1.0F - selectProgress, 4.0);
        }
        float[] style = new float[18];
        System.arraycopy(new float[]{fromColors[0], fromColors[1], fromColors[2], toColors[0], toColors[1], toColors[2],
                selectX, selectY, progress, selectAnimated ? 1.0F : 0.0F}, 0, style, 0, 10);
        previous = previousSelected;
        StickerStyle.putPattern(style, 0, previous == null ? null : previous.backdrop);
        selected = selectedItem;
        StickerStyle.putPattern(style, 1, selected == null ? null : selected.backdrop);
        cardView.setStickerStyle(style);
    }

    /**
     * Maps x from [min, max] to t in 0..1 with clamping, then eases t through
     * ValueUtils.offsetDiffScale. For example, x = 0.635 between 0.45 and 0.82 gives t = 0.5.
     */
    public static float smoothStep(float x, float min, float max) {
        float t = Utilities.clamp01((x - min) / (max - min));
        return ValueUtils.offsetDiffScale(t, 2.0F, 3.0F, t * t);
    }

    /**
     * Coalesces frame requests: a pending frameTask is removed before posting, so many calls in
     * one frame run it once. Does nothing after release or while detached; onAttachedToWindow asks
     * again.
     */
    public final void scheduleFrame() {
        if (released || !isAttachedToWindow()) {
            return;
        }
        FrameTask task = frameTask;
        removeCallbacks(task);
        postOnAnimation(task);
    }

    /**
     * Returns an item to state 0 with its springs at rest and placeOrder cleared, and cancels any
     * animation on its cell. Position and offset springs keep their values.
     */
    public final void resetState(StickerItem item) {
        item.state = 0;
        item.placeOrder = 0L;
        item.size.snapTo(1.0F);
        item.scale.snapTo(1.0F);
        item.rotation.snapTo(0.0F);
        item.reveal.snapTo(0.0F);
        item.lift.snapTo(0.0F);
        item.tilt.snapTo(0.0F);
        View view = findCell(item);
        if (view != null) {
            view.animate().cancel();
            view.setScaleX(1.0F);
            view.setScaleY(1.0F);
        }
    }

    /**
     * Centre of the trash button: 64dp above the bottom, plus the navigation bar height.
     */
    public final float trashCenterY() {
        return getHeight() - AndroidUtilities.dp(64.0F) - AndroidUtilities.navigationBarHeight;
    }

    /**
     * Registers a cell once and syncs it with its item; the last argument is 0 for an item off the
     * card and 1 otherwise.
     */
    public final void attachCell(NftStickerCell cell) {
        if (!stickerViews.contains(cell)) {
            stickerViews.add(cell);
        }
        StickerItem item = getOrCreate(cell.item);
        cell.setState(item.cellState, false, item.state == 0 ? 0.0F : 1.0F);
        scheduleFrame();
    }

    /**
     * Linear search by address that skips cells not attached to a window. Returns the first match,
     * or null.
     */
    public final NftStickerCell findCell(StickerItem item) {
        ArrayList<NftStickerCell> cells = stickerViews;
        int size = cells.size();
        for (int i = 0; i < size; i++) {
            NftStickerCell cell = cells.get(i);
            if (cell.isAttachedToWindow() && cell.item.address.equals(item.address)) {
                return cell;
            }
        }

        return null;
    }

    /**
     * Debounces server saves: each call restarts a 1.5 s timer, so a burst of edits sends once.
     * Ignored in preview and while setCard is restoring.
     */
    public final void scheduleSave() {
        if (isPreview || restoring) {
            return;
        }
        saveQueued = true;
        ScheduleTask task = saveTask;
        AndroidUtilities.cancelRunOnUIThread(task);
        AndroidUtilities.runOnUIThread(task, 1500L);
    }

    /**
     * Drops both style keys, starts an animated transition to no style, and saves locally and to
     * the server.
     */
    public final void clearStyle() {
        pendingKey = null;
        styleKey = null;
        selectStyle(null, true);
        saveLocal();
        scheduleSave();
    }

    /**
     * An item can be the card style only if it is a gift whose collection supports background
     * styles.
     */
    public final boolean canUseAsStyle(StickerItem item) {
        return isGift(item) && hasBackgroundStyle(parentFragment.getCurrentAccount(), item.nft.gift.slug);
    }

    public static boolean hasBackgroundStyle(int account, String slug) {
        if (!TextUtils.isEmpty(slug)) {
            // The part after the last dash is removed, so "abc-42" is looked up as "abc". A slug
            // without a dash, or with its only dash at index 0, is looked up whole.
            int lastDash = slug.lastIndexOf('-');
            Set slugs = ((CollectionSlugs) AccountHub.getInstance(account).giftStore.collections.value).slugs;
            if (slugs != null && slugs.contains(lastDash > 0 ? slug.substring(0, lastDash) : slug)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies a card from the server or the cache. The card and cardKey are always updated, but
     * positions change only when no local edit is pending.
     */
    public final void setCard(TL_wallet.card newCard) {
        card = newCard;
        cardKey = cardHash(newCard);
        // While a save is queued, a request is in flight or skipLayout is set, local positions
        // win. sendStickers still compares against this newer card.
        if (saveQueued || requestId != 0 || skipLayout) {
            return;
        }
        String bgAddress = newCard.bg_nft_item == null ? null : newCard.bg_nft_item.address;
        // A changed background replaces the style key and discards a pending one; the transition
        // itself starts further down.
        boolean sameStyle = TextUtils.equals(bgAddress, styleKey);
        if (!sameStyle) {
            styleKey = bgAddress;
            pendingKey = null;
        }

        ArrayList<TL_wallet.cardSticker> stickers = newCard.stickers;
        if (stickers != null) {
            for (TL_wallet.cardSticker sticker : stickers) {
                TL_wallet.nftItem nft = sticker.nft;
                if (nft != null && nft.gift != null) {
                    getOrCreate(nft);
                }
            }
        }
        // Preview shows only the background style at full progress here; it does not place
        // stickers in this method.
        if (isPreview) {
            TL_wallet.nftItem bgGift = newCard.bg_nft_item;
            StickerItem selected = bgGift != null && bgGift.gift != null ? getOrCreate(bgGift) : null;
            previousSelected = selected;
            selectedItem = selected;
            selectProgress = 1.0F;
            applyStyle();
            scheduleFrame();
            return;
        }

        // Without a card layout nothing can be placed yet; a later call has to apply the
        // positions.
        if (!updateMatrices()) {
            scheduleFrame();
            return;
        }

        // restoring makes scheduleSave ignore the flyBack and clearStyle calls below.
        restoring = true;

        for (StickerItem item : sortedItems()) {
            // Items not yet loaded, and items being dragged, flown back or trashed, are left
            // alone.
            if (!item.loaded || item.state == 3 || item.state == 4 || item.state == 5) {
                continue;
            }
            TL_wallet.cardSticker cardSticker = findCardSticker(item.address);
            if (cardSticker != null) {
                // Formatted coordinates are compared, so a sticker already at the server position
                // to two decimals is not snapped again.
                if (!item.isPlaced()
                        || !formatCoordinates(toCoordinates(item)).equals(formatCoordinates(cardSticker.coordinates))) {
                    placeAt(item, cardSticker.coordinates, item.compact);
                }
            } else if (item.isPlaced()) {
                // A sticker on the card that the server card lacks flies back to the list.
                flyBack(item);
            }
        }
        // Placed stickers get new drawOrder values in server list order, so later entries in the
        // server list are drawn on top.
        if (stickers != null) {
            for (TL_wallet.cardSticker sticker : stickers) {
                TL_wallet.nftItem nft = sticker.nft;
                StickerItem item = nft == null ? null : items.get(nft.address);
                if (item != null && item.state == 2) {
                    item.drawOrder = ++sequence;
                }
            }
        }

        // A style item already on the card is selected without animation; otherwise the style
        // fades out.
        if (!sameStyle) {
            StickerItem styleItem = styleKey == null ? null : items.get(styleKey);
            if (styleItem != null && styleItem.isPlaced()) {
                selectStyle(styleItem, false);
            } else {
                selectStyle(null, true);
            }
        }

        restoring = false;
        saveLocal();
        scheduleFrame();
    }

    /**
     * Tiles the item's pattern bitmap over the card, tinted with the backdrop's pattern colour
     * forced to full opacity. Drawing is clipped to the rounded card minus the card's cutout. A
     * radius of 0 or more turns it into a circular wave around the style origin, growing in or,
     * with collapsing, shrinking out.
     */
    public final void drawPattern(Canvas canvas, StickerItem item, float alpha, float radius, boolean collapsing) {
        ImageReceiver patternImage = item.patternImage;
        TL_stars.starGiftAttributeBackdrop backdrop = item.backdrop;
        Bitmap patternBitmap = patternImage.getBitmap();
        if (patternBitmap != null && backdrop != null) {
            canvas.save();
            float width = viewWidth;
            float height = viewHeight;
            Path path = patternClipPath;
            path.rewind();
            path.addRoundRect(0.0F, 0.0F, width, height, width * 0.15F / 2.0F, height * 0.15F / 1.212122F, Path.Direction.CW);
            canvas.clipPath(path);
            cardView.buildCutout(path, viewWidth, viewHeight);
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            // The circle clip applies only while growing; a collapse draws icons everywhere and
            // fades them by the wave instead.
            if (radius >= 0.0F && !collapsing) {
                path.rewind();
                path.addCircle(selectX * viewWidth, selectY * viewHeight, radius, Path.Direction.CW);
                canvas.clipPath(path);
            }
            PorterDuffColorFilter filter = new PorterDuffColorFilter(backdrop.pattern_color | 0xff000000, PorterDuff.Mode.SRC_IN);
            Paint paint = bitmapPaint;
            paint.setColorFilter(filter);
            // The grid is laid out in 336 × 205 units and scaled to the card, so icons keep their
            // relative places at any card size.
            float scaleX = viewWidth / 336.0F;
            float scaleY = viewHeight / 205.0F;
            int column = 0;
            int gridX = 16;
            // the pattern is laid out on a 336x205 grid, every other column shifted down
            while (gridX < 336) {
                // Columns at x = 16, 49 … 313 give 10 columns. Even columns have rows at y = 16 …
                // 201 (6 icons) and odd columns at 34 … 182 (5 icons), 55 icons in all.
                for (int gridY = column % 2 * 18 + 16; gridY < 205; gridY += 37) {
                    float px = gridX * scaleX;
                    float py = gridY * scaleY;
                    float iconSize = scaleX * 12.0F;
                    // Icons fade toward the card edges over 48 units: the icon at (16, 16) has
                    // edge 16/48 = 0.33 before easing.
                    float edge = Utilities.clamp01(Math.min(Math.min(gridX, 336 - gridX), Math.min(gridY, 205 - gridY)) / 48.0F);
                    float iconAlpha = alpha * 0.15F * ValueUtils.offsetDiffScale(edge, 2.0F, 3.0F, edge * edge);
                    if (radius >= 0.0F) {
                        // wave measures how far inside the circle the icon lies, over 120dp: 0 at
                        // the rim, 1 from 120dp inside.
                        float wave = Utilities.clamp01((radius - Utilities.distance(px, py, selectX * viewWidth, selectY * viewHeight))
                                / AndroidUtilities.dp(120.0F));
                        if (collapsing) {
                            iconSize = ValueUtils.offsetDiffScale(wave, 0.8F, 1.0F, iconSize);
                            iconAlpha *= 1.0F - Utilities.clamp01(wave * 1.6F);
                        } else {
                            // While growing, the size factor peaks past 1 mid-wave: wave 0.5 gives
                            // (1 × 0.28 + 0.5) × 0.8 + 0.2 = 0.824, and wave 1 gives exactly 1.
                            iconSize *= ((float) Math.sin(wave * 3.141592653589793) * 0.28F + wave) * 0.8F + 0.2F;
                            iconAlpha *= Utilities.clamp01(wave * 1.6F);
                        }
                    }
                    paint.setAlpha((int) (iconAlpha * 255.0F));
                    float half = iconSize / 2.0F;
                    RectF rect = drawRect;
                    rect.set(px - half, py - half, px + half, py + half);
                    canvas.drawBitmap(patternBitmap, null, rect, paint);
                }
                gridX += 33;
                column++;
            }

            // The shared bitmapPaint is restored so later drawing does not inherit the tint or
            // alpha.
            paint.setColorFilter(null);
            paint.setAlpha(255);
            canvas.restore();
        }
    }

    /**
     * Tears the view down for good. Labels are removed, the layout is saved locally, and a queued
     * save is sent now rather than after the debounce. Once released is set, sendStickers skips
     * its layout check and scheduleFrame does nothing.
     */
    public final void release() {
        AndroidUtilities.removeFromParent(primaryLabel);
        AndroidUtilities.removeFromParent(secondaryLabel);
        secondaryLabel = null;
        primaryLabel = null;
        saveLocal();
        AndroidUtilities.cancelRunOnUIThread(saveTask);
        tapItem = null;
        released = true;
        if (saveQueued) {
            sendStickers();
        }
        trashSticker.recycle(false);
        removeCallbacks(frameTask);
        removeCallbacks(longPressTask);
        removeCallbacks(resetTask);
        VelocityTracker tracker = velocityTracker;
        if (tracker != null) {
            tracker.recycle();
            velocityTracker = null;
        }
        for (StickerItem item : items.values()) {
            item.stickerImage.onDetachedFromWindow();
            item.patternImage.onDetachedFromWindow();
        }
        stickerViews.clear();
    }

    /**
     * True only if the cell is shown and its visible part on screen is at least its full size
     * minus 1 pixel in each direction.
     */
    public final boolean isFullyVisible(NftStickerCell cell) {
        if (!cell.isShown()) {
            return false;
        }
        Rect rect = clipBounds;
        return cell.getGlobalVisibleRect(rect) && (rect.width() >= cell.getWidth() - 1) && (rect.height() >= cell.getHeight() - 1);
    }

    /**
     * Moves the dragged item toward the finger at (x, y) in view coordinates while the offset
     * decays. It also tracks whether the sticker is over the card and, for drags from the card,
     * whether it hovers over the trash.
     */
    public final void updateDrag(StickerItem item, float x, float y) {
        float offsetX = dragOffsetX *= 0.9F;
        float offsetY = dragOffsetY *= 0.9F;
        float[] pos = new float[]{offsetX + x, offsetY + y};
        inverseMatrix.mapPoints(pos);
        boolean inside = pos[0] >= 0.0F && pos[0] <= viewWidth && pos[1] >= 0.0F && pos[1] <= viewHeight;
        // Hovering needs trashMode, a position off the card, and the finger within 78dp of the
        // trash centre. Haptic feedback fires on each change.
        boolean hover = trashMode && !inside && Utilities.distance(x, y, getWidth() / 2.0F, trashCenterY()) < AndroidUtilities.dp(78.0F);
        if (hover != overTrash) {
            performHapticFeedback(4);
        }
        overTrash = hover;
        trashAlpha.target = trashMode && !inside ? 1.0F : 0.0F;
        hintScale.target = hover ? 1.0F : 0.0F;
        float shift;
        if (hover) {
            Paint paint = textPaint;
            paint.setTextSize(AndroidUtilities.dp(15.0F));
            // While hovering, the sticker parks on the icon's spot in the widened button: the
            // button's left edge (its width is label width plus 72dp) plus 30dp, and 46dp above
            // the trash centre. This matches iconX in onDraw at full hover.
            x = getWidth() / 2.0F - (paint.measureText(LocaleController.getString(2131746320, null)) + AndroidUtilities.dp(72.0F)) / 2.0F;
            shift = AndroidUtilities.dp(30.0F);
        } else {
            shift = dragOffsetX;
        }
        item.posX.target = x + shift;
        item.posY.target = hover ? trashCenterY() - AndroidUtilities.dp(46.0F) : y + dragOffsetY;
        RectF rect = getCellRect(item);
        float width = rect == null ? baseSize() : rect.width();
        // Size is 38dp over the trash. Over the card it is 1.24 at the current scale. Off the card
        // it is 1.24 × the cell width × 0.77, divided by baseSize.
        item.size.target = hover ? AndroidUtilities.dp(38.0F) / baseSize() : 1.24F * (!inside ? width * 0.77F / baseSize() : 1.0F);
        if (trashMode) {
            Spring rotation = item.rotation;
            rotation.stiffness = 260.0F;
            rotation.damping = 0.9F;
            float current = rotation.value;
            // Turns by the shortest way: current 350 with target 0 gives normalizeAngle(-350) =
            // 10, so the target becomes 360 rather than a spin back through 350°.
            rotation.target = normalizeAngle((inside ? savedRotation : 0.0F) - current) + current;
        }
    }

    // warps the sticker over a 14x14 mesh as if it were being peeled off the card
    public final void drawPeel(Canvas canvas, Bitmap bitmap, float cx, float cy, float size, float peel, float bend, float rotation,
            float dirX, float dirY) {
        // The fold line runs across the travel direction; peel moves it from -size/2 (peel 0) to
        // +size/2 (peel 1) along that direction.
        float fold = size * peel + -size / 2.0F;
        float radius = 0.3F * size;
        float depth = 3.2F * size;
        float maxBend = 0.72F * bend;
        // The part past the fold curls around a cylinder of radius 0.3 × size up to maxBend
        // radians; straight is the arc length of that curl, and the rest continues as a flat flap.
        // With bend 0.55, maxBend is 0.396 rad, about 23°.
        float straight = radius * maxBend;
        double angle = rotation;
        float cos = (float) Math.cos(Math.toRadians(angle));
        float sin = (float) Math.sin(Math.toRadians(angle));
        int index = 0;
        for (int row = 0; row <= 14; row++) {
            int col = 0;
            while (col <= 14) {
                float lx = (col / 14.0F - 0.5F) * size;
                float ly = (row / 14.0F - 0.5F) * size;
                // The sticker's rotation is built into the vertices, so the canvas is not rotated
                // for the mesh.
                float rx = lx * cos - ly * sin;
                float ry = ly * cos + lx * sin;
                // along and across are the vertex coordinates along the travel direction and at
                // right angles to it.
                float along = ry * dirY + rx * dirX;
                float across = ry * dirX + -rx * dirY;
                float past = fold - along;
                float z = 0.0F;
                float shade = 1.0F;
                if (past > 0.0F) {
                    float theta = Math.min(maxBend, past / radius);
                    float rest = Math.max(0.0F, past - straight);
                    double t = theta;
                    along = fold - radius * (float) Math.sin(t) - (float) Math.cos(t) * rest;
                    float curl = (1.0F - (float) Math.cos(t)) * radius;
                    z = rest * (float) Math.sin(t) + curl;
                    // Shading falls from 1 to 0.62 as the curl angle nears 90°: at 0.5 rad, cos
                    // 0.878 gives about 0.954, a grey of 243.
                    shade = (float) Math.cos(t) * 0.38F + 0.62F;
                }
                // Vertices lifted by z are enlarged by depth / (depth − z) and shifted up by 0.15
                // z, so the flap appears to come toward the viewer.
                float perspective = depth / (depth - z);
                int vertex = index * 2;
                float vx = (along * dirX - across * dirY) * perspective + cx;
                float[] verts = meshVerts;
                verts[vertex] = vx;
                verts[vertex + 1] = (across * dirX + along * dirY) * perspective + cy - z * 0.15F;
                int channel = (int) (255.0F * shade);
                int rgb = Color.rgb(channel, channel, channel);
                meshColors[index] = rgb;
                col++;
                index++;
            }
        }
        Paint paint = this.bitmapPaint;
        // Mesh vertex colours multiply the bitmap, darkening the curl; the current alpha of
        // bitmapPaint sets the crossfade.
        canvas.drawBitmapMesh(bitmap, 14, 14, meshVerts, 0, meshColors, 0, paint);
    }

    /**
     * Draws the item's shadow bitmap at 176/128 of the sticker size, 5% larger at full lift.
     * Skipped when the alpha is 0.01 or less or when there is no shadow bitmap.
     */
    public final void drawShadow(Canvas canvas, StickerItem item, float x, float y, float size, float lift, float extra, float alpha) {
        if (!(alpha <= 0.01F) && item.shadowBitmap != null) {
            float half = (0.05F * lift + 1.0F) * (size * 176.0F / 128.0F) / 2.0F;
            RectF rect = drawRect;
            rect.set(x - half, y - half, x + half, y + half);
            Paint paint = bitmapPaint;
            int oldAlpha = paint.getAlpha();
            paint.setColor(-16044452);
            // Opacity is 0.16 at rest, less with lift and more with extra, then scaled by reveal
            // and alpha. With lift 0 it is 40 of 255; with lift 1 it is 28.
            float shadowAlpha = Utilities.clamp01(extra * 0.12F + (lift * -0.049999997F + 0.16F)) * 255.0F;
            paint.setAlpha((int) (Utilities.clamp01(item.reveal.value) * shadowAlpha * alpha));
            canvas.drawBitmap(item.shadowBitmap, null, rect, paint);
            // The shared paint gets its colour and alpha back for the callers drawing after this.
            paint.setColor(-1);
            paint.setAlpha(oldAlpha);
        }
    }

    /**
     * Finishes a touch. A drag ends in a return to the saved pose, a flight back, the trash, or a
     * drop on the card. A plain tap opens the item or makes it jump. A rotate or pinch settles its
     * pulse and angles. Afterwards every gesture flag is reset.
     */
    public final void endTouch(float velocityX, float velocityY, boolean cancelled) {
        getParent().requestDisallowInterceptTouchEvent(false);
        removeCallbacks(longPressTask);
        removeCallbacks(resetTask);
        flingVelocity = velocityY;

        if (dragging) {
            TextProcessor fragment = (TextProcessor) controller.second;
            float delay = fragment.pendingDelay;
            HintTask task = fragment.pendingTask;
            // A hint already pending on the controller is pushed back to 1650 ms after release.
            if (delay > 0.0F) {
                AndroidUtilities.cancelRunOnUIThread(task);
                AndroidUtilities.runOnUIThread(task, 1650L);
            }
        }

        StickerItem item = draggedItem;
        if (item != null) {
            Spring size = item.size;
            Spring rotation = item.rotation;
            Spring posY = item.posY;
            Spring posX = item.posX;
            View view = findCell(item);
            if (view != null) {
                view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(220L).start();
            }
            if (dragging) {
                Matrix inverse = inverseMatrix;
                // Cancelling a drag that started on the card puts the sticker back where it was,
                // without animation.
                if (cancelled && dragMode == 2) {
                    float[] from = {posX.value, posY.value};
                    inverse.mapPoints(from);
                    float scale = item.scale.target = savedScale;
                    rotation.target = savedRotation;
                    dropTo(item, from, new float[]{savedX, savedY, scale}, false);
                } else if (cancelled) {
                    flyBack(item);
                } else if (overTrash) {
                    // dropped on the trash button: shrink the sticker into it
                    item.state = 5;
                    item.drawOrder = ++sequence;
                    item.placeOrder = 0L;
                    trashPending = true;
                    // Keeps the trash icon animation from restarting below frame 30 when a second
                    // sticker arrives.
                    holdSpring.snapTo(Math.max(30.0F, holdSpring.value));
                    posX.stiffness = 500.0F;
                    posX.damping = 0.9F;
                    Paint paint = textPaint;
                    paint.setTextSize(AndroidUtilities.dp(15.0F));
                    posX.target = getWidth() / 2.0F - (paint.measureText(LocaleController.getString(2131746320, null)) + AndroidUtilities.dp(72.0F)) / 2.0F
                            + AndroidUtilities.dp(30.0F);
                    posY.stiffness = 500.0F;
                    posY.damping = 0.9F;
                    posY.target = trashCenterY();
                    size.stiffness = 240.0F;
                    size.damping = 0.95F;
                    size.target = 0.0F;
                    item.lift.target = 0.0F;
                    rotation.target = 0.0F;
                    if (item.address.equals(styleKey)) {
                        clearStyle();
                    }
                    performHapticFeedback(16);
                } else {
                    float[] from = {posX.value, posY.value};
                    inverse.mapPoints(from);
                    // The drop point is mapped back into card space to test whether it lies on the
                    // card.
                    boolean inside = from[0] >= 0.0F && from[0] <= viewWidth && from[1] >= 0.0F && from[1] <= viewHeight;
                    // A fling counts as a throw above a speed of 700dp, if it ends on the card or
                    // moves upward faster than 600dp; drags from the card are never thrown.
                    boolean thrown = !trashMode && (float) Math.hypot(velocityX, velocityY) > AndroidUtilities.dp(700.0F)
                            && (inside || velocityY < -AndroidUtilities.dp(600.0F));
                    // A plain drop on the card keeps the exact point. A throw looks for a spot
                    // near where the sticker would be 0.08 s later, clamped to the card: from
                    // (100, 80) at velocity (2000, -1000), the search starts near (260, 0).
                    float[] to = inside ? findPlace(item, from[0], from[1], false) : null;
                    if (thrown) {
                        to = findPlace(item, Math.max(0.0F, Math.min(viewWidth, velocityX * 0.08F + from[0])),
                                Math.max(0.0F, Math.min(viewHeight, velocityY * 0.08F + from[1])), true);
                    }
                    // No target (dropped off the card, not thrown, or no spot found) means a
                    // flight back to the list.
                    if (to != null) {
                        dropTo(item, from, to, false);
                    } else {
                        flyBack(item);
                    }
                    if (to != null) {
                        item.thrown = thrown;
                        // Thrown stickers travel on softer springs (260, 0.8) than plain drops.
                        if (thrown) {
                            posX.stiffness = 260.0F;
                            posX.damping = 0.8F;
                            posY.stiffness = 260.0F;
                            posY.damping = 0.8F;
                        }
                    }
                }
            } else if (!rotating && !pinching) {
                if (!cancelled) {
                    if (!tapMode) {
                        ((TextProcessor) parentFragment).onItemTapped(item.nft);
                    } else {
                        // a tap on a placed sticker makes it jump and replay its animation
                        tapItem = item;
                        size.velocity += 3.0F;
                        item.drawOrder = ++sequence;
                        item.flicked = true;
                        item.flickDone = false;
                        ImageReceiver image = item.stickerImage;
                        image.allowStartAnimation = true;
                        image.startAnimation(false);
                        performHapticFeedback(3);
                    }
                }
            } else {
                Spring pulse = item.pulse;
                pulse.stiffness = 380.0F;
                pulse.damping = 0.62F;
                pulse.target = 0.0F;
                // Value and target are normalized together, so the spring does not spin through a
                // full turn to meet them.
                rotation.value = normalizeAngle(rotation.value);
                rotation.target = normalizeAngle(rotation.target);
            }
        }

        VelocityTracker tracker = velocityTracker;
        if (tracker != null) {
            tracker.recycle();
            velocityTracker = null;
        }

        // A save is scheduled only when a drag, rotation or pinch may have changed the layout, not
        // after a tap.
        if (item != null && (dragging || rotating || pinching)) {
            scheduleSave();
        }
        hintActive = false;
        trashMode = false;
        overTrash = false;
        pinching = false;
        rotating = false;
        dragging = false;
        paused = false;
        skipLayout = false;
        draggedItem = null;
        trashAlpha.target = 0.0F;
        hintScale.target = 0.0F;
        saveLocal();
        scheduleFrame();
    }

    /**
     * Builds the key that sendStickers compares against: "address:x,y,w,rotation;" for each
     * sticker with an NFT, then "bg:" and the background address. StringBuilder writes a null
     * address as "null".
     */
    public static String cardHash(TL_wallet.card walletCard) {
        StringBuilder builder = new StringBuilder();
        ArrayList<TL_wallet.cardSticker> stickers = walletCard.stickers;
        if (stickers != null) {
            for (TL_wallet.cardSticker sticker : stickers) {
                TL_wallet.nftItem nft = sticker.nft;
                if (nft != null) {
                    builder.append(nft.address).append(':').append(formatCoordinates(sticker.coordinates)).append(';');
                }
            }
        }
        builder.append("bg:");
        TL_wallet.nftItem bgItem = walletCard.bg_nft_item;
        builder.append(bgItem == null ? null : bgItem.address);
        return builder.toString();
    }

    public static String formatCoordinates(TL_stories.MediaAreaCoordinates coordinates) {
        // Locale.US keeps the decimal point the same on every device. Rotation is reduced modulo
        // 360, so 370 and 10 compare equal. h is not part of the text.
        if (coordinates == null) return "";
        return String.format(Locale.US, "%.2f,%.2f,%.2f,%.2f", coordinates.x, coordinates.y, coordinates.w, coordinates.rotation % 360.0);
    }

    /**
     * Items are kept for the life of the view. A repeated NFT refreshes the item's nft field
     * instead of making a new item.
     */
    public final StickerItem getOrCreate(TL_wallet.nftItem nftItem) {
        StickerItem item = items.get(nftItem.address);
        if (item == null) {
            item = new StickerItem(this, nftItem);
            items.put(nftItem.address, item);
        }
        item.nft = nftItem;
        return item;
    }

    /**
     * Maps one card-space point into view space and returns a new array, so callers may keep it.
     */
    public final float[] mapToView(float x, float y) {
        float[] result = new float[]{x, y};
        frontMatrix.mapPoints(result);
        return result;
    }

    // traces the outline of the opaque pixels of the sticker and caches it as a smoothed path in -0.5..0.5 units
    public static Path buildOutline(StickerItem item) {
        // Works once per item; later calls return the cached outline. Returns null when there is
        // no source bitmap, no pixel has alpha of 110 or more, or the trace has fewer than three
        // points left after halving.
        if (item != null && item.outline == null) {
            Bitmap source = item.sourceBitmap;
            if (source != null) {
                Bitmap bitmap = Bitmap.createScaledBitmap(source, 128, 128, true);
                int[] pixels = new int[16384];
                bitmap.getPixels(pixels, 0, 128, 0, 0, 128, 128);
                // createScaledBitmap can return the source itself when it is already 128 × 128,
                // and that bitmap must not be recycled.
                if (bitmap != item.sourceBitmap) {
                    bitmap.recycle();
                }
                boolean[] solid = new boolean[16384];
                int first = -1;
                for (int p = 0; p < 16384; p++) {
                    boolean opaque = pixels[p] >>> 24 >= 110;
                    solid[p] = opaque;
                    // The first opaque pixel in row-major order has nothing opaque above it or to
                    // its left, so it lies on the boundary and makes a safe start.
                    if (first < 0 && opaque) {
                        first = p;
                    }
                }
                if (first < 0) {
                    return null;
                }
                // Neighbour steps run clockwise on screen, starting from the west: W, NW, N, NE,
                // E, SE, S, SW.
                int[] stepX = {-1, -1, 0, 1, 1, 1, 0, -1};
                int[] stepY = {0, -1, -1, -1, 0, 1, 1, 1};
                int originX = first % 128;
                int originY = first / 128;
                // The starting backtrack pixel is the west neighbour, which is transparent or off
                // the bitmap.
                int backX = originX - 1;
                float[] points = new float[512];
                int curY = originY;
                int backY = curY;
                int curX = originX;
                int count = 0;
                // Moore-neighbour trace: find the direction of the backtrack pixel, scan clockwise
                // from the next direction for the first opaque neighbour, and move there. The stop
                // is a return to the start, an isolated pixel, or 20000 steps.
                for (int step = 0; step < 20000; step++) {
                    int slot = count * 2;
                    if (slot + 2 > points.length) {
                        // Point storage doubles when full, starting at 256 points.
                        points = Arrays.copyOf(points, points.length * 2);
                    }
                    points[slot] = curX + 0.5F;
                    slot++;
                    points[slot] = curY + 0.5F;
                    count++;
                    int dir;
                    for (dir = 0; dir < 8 && (stepX[dir] != backX - curX || stepY[dir] != backY - curY); dir++) {}
                    int turn = 1;
                    boolean moved;
                    while (true) {
                        if (turn > 8) {
                            moved = false;
                            break;
                        }
                        int next = (dir + turn) % 8;
                        int nx = curX + stepX[next];
                        int ny = curY + stepY[next];
                        if (nx >= 0 && ny >= 0 && (nx < 128 && ny < 128 && solid[ny * 128 + nx])) {
                            // The new backtrack is the neighbour checked just before the hit, one
                            // step counter-clockwise from it.
                            next += 7;
                            int back = next % 8;
                            backX = curX + stepX[back];
                            backY = curY + stepY[back];
                            curY = ny;
                            curX = nx;
                            moved = true;
                            break;
                        }
                        turn++;
                    }
                    if (!moved || curX == originX && curY == originY) {
                        break;
                    }
                }
                int half = (count + 1) / 2;
                if (half < 3) {
                    return null;
                }
                float[] smooth = new float[half * 2];
                // Every other boundary point becomes a seven-point moving average, wrapping around
                // the loop, scaled to -0.5..0.5. For example, 100 traced points give 50 smoothed
                // ones.
                for (int p = 0; p < count; p += 2) {
                    float sumX = 0.0F;
                    float sumY = 0.0F;
                    for (int k = -3; k <= 3; k++) {
                        int j = ((p + k) % count + count) % count * 2;
                        sumX += points[j];
                        sumY += points[j + 1];
                    }
                    smooth[p] = sumX / 7.0F / 128.0F - 0.5F;
                    smooth[p + 1] = sumY / 7.0F / 128.0F - 0.5F;
                }
                Path path = new Path();
                // The path runs through midpoints between smoothed points and uses each point as a
                // quadratic control point, which gives a closed curve with no corners.
                path.moveTo((smooth[0] + smooth[2]) / 2.0F, (smooth[1] + smooth[3]) / 2.0F);
                int p = 1;
                while (p <= half) {
                    int current = p % half;
                    p++;
                    int next = p % half;
                    int ci = current * 2;
                    float px = smooth[ci];
                    float py = smooth[ci + 1];
                    int ni = next * 2;
                    path.quadTo(px, py, (smooth[ni] + px) / 2.0F, (smooth[ni + 1] + py) / 2.0F);
                }
                path.close();
                item.outline = path;
                return path;
            }
        }
        if (item != null) {
            return item.outline;
        }
        return null;
    }

    /**
     * Reads the front face size and rebuilds frontMatrix and inverseMatrix. Returns false when the
     * face has no size yet or either matrix cannot be built. Every card-to-view mapping and
     * percentage conversion depends on it returning true.
     */
    public final boolean updateMatrices() {
        WalletCardView card = this.cardView;
        viewWidth = card.getFrontFace().getWidth();
        float height = viewHeight = card.getFrontFace().getHeight();
        if (viewWidth > 0.0F && height > 0.0F) {
            Matrix matrix = this.frontMatrix;
            if (card.getCardMatrix(this, matrix) && matrix.invert(inverseMatrix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a multiline hint bubble for a string resource, with its maximum text width set to the
     * text's own measured width. It stays until removed and sits one z unit above this view.
     * closable widens the right padding from 11 to 15 for the close button. The parent must be a
     * ViewGroup.
     */
    public final TextFormatting createLabel(int textId, boolean closable) {
        TextFormatting label = new TextFormatting(getContext(), 3);
        label.setMultiline(true);
        label.setInnerPadding(11.0F, 6.0F, closable ? 15.0F : 11.0F, 7.0F);
        label.setCloseButton(closable);
        label.textAlignment = Layout.Alignment.ALIGN_NORMAL;
        label.setTextSizeDp(12.0F);
        label.duration = -1L;
        String text = LocaleController.getString(textId, null);
        label.maxTextWidth = TextFormatting.measureWidth(text, label.getTextPaint());
        label.setText(text);
        label.setPadding(AndroidUtilities.dp(16.0F), 0, AndroidUtilities.dp(16.0F), 0);
        label.setTranslationZ(getTranslationZ() + 1.0F);
        ((ViewGroup) getParent()).addView(label, LayoutParamsFactory.createFrameGravity(-1, 150, 48));
        return label;
    }

    /**
     * Transforms the background item's outline, kept in -0.5..0.5 units, to its spot on the card:
     * scaled by baseSize × bgPosition[2] and moved to bgPosition, into roundClipPath. Returns
     * false with no bgPosition or no outline.
     */
    public final boolean updateHintPath() {
        Path path;
        if (this.bgPosition == null) {
            path = null;
        } else {
            path = buildOutline(backgroundItem);
        }
        if (path == null) {
            return false;
        }
        float scale = baseSize() * this.bgPosition[2];
        Matrix matrix = this.outlineMatrix;
        matrix.setScale(scale, scale);
        float[] position = this.bgPosition;
        matrix.postTranslate(position[0], position[1]);
        path.transform(matrix, roundClipPath);
        return true;
    }

    /**
     * Three envelopes of time. Channel 0 rises over 0.45–0.82, falls over 1.3–1.72 and peaks at
     * 0.9. Channel 1 rises over 0.6–0.92, falls over 1.18–1.46, and adds a bump of up to 0.035
     * between 0.92 and 1.18. Channel 2 is a short blip over 1.58–1.92 that turns around at 1.7.
     */
    public final float[] hintCurveAt(float time) {
        float first = (smoothStep(time, 0.45F, 0.82F) - smoothStep(time, 1.3F, 1.72F)) * 0.9F;
        float[] values = this.hintCurve;
        values[0] = first;
        float second = smoothStep(time, 0.6F, 0.92F) - smoothStep(time, 1.18F, 1.46F);
        values[1] = (float) Math.sin(Utilities.clamp01((time - 0.92F) / 0.26F) * 3.141592653589793) * 0.035F + second;
        values[2] = smoothStep(time, 1.58F, 1.7F) - smoothStep(time, 1.7F, 1.92F);
        return values;
    }

    // sends the sticker back from the card to its cell in the list
    public final void flyBack(StickerItem item) {
        // Clearing placeOrder stops the sticker counting toward the ten-sticker limit.
        item.placeOrder = 0L;
        Spring scale = item.scale;
        Spring posY = item.posY;
        Spring posX = item.posX;
        if (item.address.equals(styleKey)) {
            clearStyle();
        }
        // A sticker on the card is moved into view space, since the return flight is animated
        // there.
        if (item.isPlaced()) {
            float[] mapped = mapToView(posX.value, posY.value);
            posX.snapTo(mapped[0]);
            posY.snapTo(mapped[1]);
        }
        item.state = 4;
        // The exit fields freeze the starting pose for the flight. A flight after a fast vertical
        // fling, above 650dp, takes 0.32 instead of 0.44.
        item.exitProgress = 0.0F;
        item.exitX = posX.value;
        item.exitY = posY.value;
        item.exitSize = item.size.value * scale.value;
        item.exitRotation = item.rotation.value;
        item.exitDuration = flingVelocity > AndroidUtilities.dp(650.0F) ? 0.32F : 0.44F;
        flingVelocity = 0.0F;
        NftStickerCell cell = findCell(item);
        if (cell != null) {
            cell.animate().cancel();
            cell.resetContent();
        }
        item.exitCellScale = cell != null ? cell.getScaleX() : 1.0F;
        // The flight direction points at the cell centre. Within 6dp it defaults to straight down,
        // and with no visible cell the previous direction stays.
        RectF rect = getCellRect(item);
        if (rect != null) {
            float dx = rect.centerX() - item.exitX;
            float dy = rect.centerY() - item.exitY;
            float distance = (float) Math.hypot(dx, dy);
            item.dirX = distance > AndroidUtilities.dp(6.0F) ? dx / distance : 0.0F;
            item.dirY = distance > AndroidUtilities.dp(6.0F) ? dy / distance : 1.0F;
        }
        item.pulse.snapTo(0.0F);
        // Scale goes back to 1 because exitSize already holds the combined size × scale.
        scale.snapTo(1.0F);
        item.drawOrder = ++sequence;
        saveLocal();
        scheduleFrame();
    }

    /**
     * Copy sorted by SortKey(5). onDraw and sendStickers walk this order, and onDraw paints later
     * entries over earlier ones.
     */
    public final ArrayList<StickerItem> sortedItems() {
        ArrayList<StickerItem> list = new ArrayList<>(items.values());
        list.sort(Comparator.comparingLong(new SortKey(5)));
        return list;
    }

    // scores every free spot on a 5dp grid of the card and returns the best {x, y, scale}
    public final float[] findPlace(StickerItem item, float x, float y, boolean search) {
        // Without search, the requested point is used as is, at the current scale target.
        if (!search) {
            item.compact = false;
            return new float[]{x, y, item.scale.target};
        }
        // Obstacles from the card are grown by 1.2% of the card width, and the third one further
        // to the left by 3.5%, so at least three obstacles are expected.
        ArrayList<RectF> obstacles = cardView.getStickerObstacles();
        float inset = viewWidth * 0.012F;
        int obstacleCount = obstacles.size();
        for (int i = 0; i < obstacleCount; i++) {
            RectF obstacle = obstacles.get(i);
            float grow = -inset;
            obstacle.inset(grow, grow);
        }
        obstacles.get(2).left -= viewWidth * 0.035F;
        float minScale = AndroidUtilities.dp(32.0F) / baseSize();
        float targetScale = item.scale.target;
        item.compact = false;
        ArrayList<StickerItem> others = new ArrayList<>();
        for (StickerItem other : items.values()) {
            if (other != item && other.isPlaced()) {
                others.add(other);
            }
        }
        boolean hasPoint = !Float.isNaN(x) && !Float.isNaN(y);
        // The background item, added alone with no target point, goes back to its saved spot.
        if (!hasPoint && item == backgroundItem && bgPosition != null && others.isEmpty()) {
            return bgPosition.clone();
        }
        if (!hasPoint) {
            // With no requested point, the aim is 60% across and 68% down the card.
            x = viewWidth * 0.6F;
            y = viewHeight * 0.68F;
        }
        long hashSeed = item.address.hashCode() * 7919L;
        long countSeed = others.size() * 31L + hashSeed;
        // The seed mixes the address, the number of other stickers and the time in 0.4 s buckets,
        // so repeated calls with the same state in the same bucket pick the same spot.
        long seed = System.nanoTime() / 400000000L + countSeed;
        Random random = new Random(seed);
        // Each other sticker shrinks the new one by 5–9%, down to no less than 74%: with shrink
        // 0.07, 3 others give 0.79 and 5 others give the floor of 0.74.
        float shrink = random.nextFloat() * 0.04F + 0.05F;
        float width = viewWidth;
        float centerX = ((random.nextFloat() - 0.5F) * 0.08F + 0.5F) * width;
        float centerY = viewHeight * ((random.nextFloat() - 0.5F) * 0.08F + 0.55F);
        float margin = baseSize() * minScale * 0.5F;
        float bestScore = -3.4028235E38F;
        float[] best = null;
        // Candidates lie on a 5dp grid inset by half the minimum sticker size.
        for (float py = margin; py <= viewHeight - margin; py += (float) AndroidUtilities.dp(5.0F)) {
            float px = margin;
            while (true) {
                float cardWidth = viewWidth;
                if (!(px <= cardWidth - margin)) {
                    break;
                }
                float edge = Math.min(Math.min(px, cardWidth - px), Math.min(py, viewHeight - py));
                float scale = Math.min(Math.max(0.74F, 1.0F - others.size() * shrink) * targetScale, edge / (baseSize() * 0.5F));
                float obstacleDistance = Float.MAX_VALUE;
                for (int i = 0; i < obstacleCount; i++) {
                    RectF obstacle = obstacles.get(i);
                    obstacleDistance = Math.min(obstacleDistance,
                            Utilities.distance(px, py, Math.max(obstacle.left, Math.min(obstacle.right, px)),
                            Math.max(obstacle.top, Math.min(obstacle.bottom, py))));
                }
                // Scale is limited by the distance to the card edge, the nearest obstacle (over
                // 0.44 base), and each placed sticker. A sticker at scale 1 that is 0.58 base away
                // allows 0.58 / 0.29 − 1 = 1.
                float fit = Math.min(scale, obstacleDistance / (baseSize() * 0.44F));
                for (int i = 0; i < others.size(); i++) {
                    StickerItem other = others.get(i);
                    fit = Math.min(fit, Utilities.distance(px, py, other.posX.target, other.posY.target) / (baseSize() * 0.29F) - other.scale.target);
                }
                // The scale is trimmed to 90% when the sticker would touch the card edge, easing
                // back to 100% with 14dp of clearance; candidates below the minimum are dropped.
                float fitted = (Utilities.clamp01((edge - baseSize() * 0.5F * fit) / AndroidUtilities.dp(14.0F)) * 0.1F + 0.9F) * fit;
                if (!(fitted < minScale)) {
                    float score;
                    // Alone on the card, bigger is better, with a pull toward an aim point derived
                    // by ValueUtils from the requested and default points, plus up to 5dp of
                    // random jitter.
                    if (others.isEmpty()) {
                        float defaultX = viewWidth * 0.6F;
                        float targetX = ValueUtils.diffScaleOffset(x, defaultX, 0.2F, defaultX);
                        float defaultY = viewHeight * 0.68F;
                        float distancePenalty = Utilities.distance(px, py, targetX, ValueUtils.diffScaleOffset(y, defaultY, 0.2F, defaultY)) * -0.45F;
                        float base = baseSize() * (1.1F * fitted) + distancePenalty;
                        score = random.nextFloat() * AndroidUtilities.dp(5.0F) + base;
                    } else {
                        float weightedY = py * fitted * fitted;
                        float weightSum = fitted * fitted;
                        int count = others.size();
                        float weightedX = px * fitted * fitted;
                        int i = 0;
                        float nearest = Float.MAX_VALUE;
                        float alignment = 0.0F;
                        while (i < count) {
                            StickerItem other = others.get(i);
                            i++;
                            Spring otherX = other.posX;
                            Spring otherScale = other.scale;
                            Spring otherY = other.posY;
                            float distance = Utilities.distance(px, py, otherX.target, otherY.target);
                            float gap = baseSize() * 0.4F;
                            nearest = Math.min(nearest, distance - (otherScale.target + fitted) * gap);
                            float otherSize = otherScale.target;
                            float weight = otherSize * otherSize;
                            float otherCenterX = other.posX.target;
                            weightedX = otherCenterX * weight + weightedX;
                            weightedY = otherY.target * weight + weightedY;
                            weightSum += weight;
                            float alignX = Math.max(0.0F, 1.0F - Math.abs(otherCenterX - px) / (baseSize() * 0.12F)) + alignment;
                            alignment = Math.max(0.0F, 1.0F - Math.abs(otherY.target - py) / (baseSize() * 0.12F)) + alignX;
                        }
                        // Overlap with a neighbour costs 2.5 times its depth, and free space
                        // counts only up to 0.3 base. The terms after it pull the scale²-weighted
                        // centre of all stickers toward a jittered point near the card centre, and
                        // penalise lining up within 12% of a base on either axis.
                        float gapScore = (nearest < 0.0F ? nearest * 2.5F : Math.min(nearest, baseSize() * 0.3F)) * 1.2F;
                        float sizeWeight = fitted * 0.9F;
                        float base = baseSize() * sizeWeight + gapScore;
                        float total = Math.min(Math.min(edge, obstacleDistance), baseSize()) * 0.2F + base
                                - Utilities.distance(weightedX / weightSum, weightedY / weightSum, centerX, centerY) * 0.35F - baseSize() * alignment * 0.08F
                                - Utilities.distance(px, py, viewWidth * 0.5F, viewHeight * 0.55F) * 0.04F;
                        // Up to 10dp of jitter varies the layout, and a requested point adds a
                        // mild pull toward it.
                        score = random.nextFloat() * AndroidUtilities.dp(10.0F) + total
                                - (hasPoint ? Utilities.distance(px, py, x, y) * 0.04F : 0.0F);
                    }
                    if (score > bestScore) {
                        best = new float[]{px, py, fitted};
                        bestScore = score;
                    }
                }
                px += (float) AndroidUtilities.dp(5.0F);
            }
        }
        // Returns null when no candidate reaches the minimum scale.
        return best;
    }

    /**
     * Restores the view tree listeners and image receivers that detaching removes, then asks for a
     * frame, because scheduleFrame ignores requests while detached.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(renderTask);
        getViewTreeObserver().addOnPreDrawListener(this.animateTask);
        for (StickerItem item : items.values()) {
            item.stickerImage.onAttachedToWindow();
            item.patternImage.onAttachedToWindow();
        }
        scheduleFrame();
    }

    @Override
    public final void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(renderTask);
        getViewTreeObserver().removeOnPreDrawListener(animateTask);
        removeCallbacks(frameTask);
        removeCallbacks(longPressTask);
        for (StickerItem item : items.values()) {
            item.stickerImage.onDetachedFromWindow();
            item.patternImage.onDetachedFromWindow();
        }
        // The frame timestamp is cleared, so the next frame after reattaching has no earlier time
        // to measure from.
        lastFrameTime = 0L;
        super.onDetachedFromWindow();
    }

    /**
     * Draws nothing until updateMatrices succeeds. Then it draws the trash button and the stickers
     * in motion: landing ones with more than 0.3 lift, dragged ones, those flying back and those
     * going into the trash.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (updateMatrices()) {
            float appear = trashAlpha.value;
            RectF rect = drawRect;
            Paint paint = this.bitmapPaint;
            if (!(appear < 0.01F)) {
                // trash button at the bottom, widening with its label while a sticker hovers over it
                float hover = Math.max(0.0F, Math.min(1.2F, hintScale.value));
                float hoverClamped = Utilities.clamp01(hover);
                float minWidth = AndroidUtilities.dp(56.0F);
                float textSize = AndroidUtilities.dp(15.0F);
                Paint labelPaint = textPaint;
                labelPaint.setTextSize(textSize);
                float padding = AndroidUtilities.dp(72.0F);
                // The button widens from 56dp to the label width plus 72dp.
                float width = (labelPaint.measureText(LocaleController.getString(2131746320, null)) + padding - AndroidUtilities.dp(56.0F))
                        * hover + minWidth;
                canvas.save();
                float centerX = getWidth() / 2.0F;
                float centerY = trashCenterY();
                // As appear goes from 0 to 1, the button rises 90dp into place and grows from 60%
                // to 100%.
                canvas.translate(centerX, (1.0F - appear) * AndroidUtilities.dp(90.0F) + centerY);
                float scale = appear * 0.4F + 0.6F;
                canvas.scale(scale, scale);
                int backgroundKey = Theme.key_walletTrashBackground;
                BaseFragment fragment = this.parentFragment;
                paint.setColor(ColorUtils.blend(hoverClamped, Theme.getColor(backgroundKey, fragment.getResourceProvider()), -1750963));
                paint.setAlpha((int) (Utilities.clamp01(appear) * 255.0F));
                float left = -width / 2.0F;
                float top = -AndroidUtilities.dp(28.0F);
                float right = width / 2.0F;
                rect.set(left, top, right, AndroidUtilities.dp(28.0F));
                canvas.drawRoundRect(rect, AndroidUtilities.dp(28.0F), AndroidUtilities.dp(28.0F), paint);
                // The icon slides from the centre to 30dp inside the left edge as hover reaches 1.
                float iconX = (left + AndroidUtilities.dp(30.0F)) * hoverClamped;
                float iconRadius = AndroidUtilities.dp(21.0F);
                int frame = Math.round(holdSpring.value);
                AnimatedIcon icon = this.trashSticker;
                icon.setCurrentFrame(frame, false, false);
                float iconLeft = iconX - iconRadius;
                float iconTop = -iconRadius;
                float iconRight = iconX + iconRadius;
                icon.setBounds((int) iconLeft, (int) iconTop, (int) iconRight, (int) iconRadius);
                PorterDuffColorFilter filter = new PorterDuffColorFilter(ColorUtils.blend(hoverClamped,
                        Theme.getColor(Theme.key_walletTrashIcon, fragment.getResourceProvider()),
                        -1), PorterDuff.Mode.SRC_IN);
                Paint iconPaint = trashPaint;
                iconPaint.setColorFilter(filter);
                iconPaint.setAlpha((int) (Utilities.clamp01(appear) * 255.0F));
                // The icon is drawn into a layer so the tinting filter and alpha of trashPaint
                // apply to it as a whole.
                int saveLayer = canvas.saveLayer(iconLeft, iconTop, iconRight, iconRadius, iconPaint);
                icon.draw(canvas);
                canvas.restoreToCount(saveLayer);
                if (hoverClamped > 0.02F) {
                    labelPaint.setColor(-1);
                    // The label stays hidden until hover 0.4 and is fully opaque at 1.
                    labelPaint.setAlpha((int) (Utilities.clamp01((hoverClamped - 0.4F) / 0.6F) * 255.0F));
                    Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
                    canvas.save();
                    canvas.clipRect(AndroidUtilities.dp(22.0F) + iconX, -AndroidUtilities.dp(28.0F),
                            right - AndroidUtilities.dp(16.0F), AndroidUtilities.dp(28.0F));
                    canvas.drawText(LocaleController.getString(2131746320, null), iconX + AndroidUtilities.dp(22.0F),
                            -(fontMetrics.ascent + fontMetrics.descent) / 2.0F, labelPaint);
                    canvas.restore();
                }
                canvas.restore();
            }
            // bitmapPaint is shared with the trash button above, so its shader, filter and alpha
            // are reset before the stickers use it.
            paint.setShader(null);
            paint.setColorFilter(null);
            paint.setAlpha(255);
            ArrayList<StickerItem> list = sortedItems();
            int size = list.size();
            int i = 0;
            while (i < size) {
                StickerItem item = list.get(i);
                i++;
                Spring posX = item.posX;
                Spring rotation = item.rotation;
                float x = posX.value;
                float y = item.posY.value;
                float drawSize = baseSize() * item.size.value * item.scale.value;
                float lift = item.lift.value;
                int state = item.state;
                // A landing sticker is drawn here only while lifted above 0.3, in view space with
                // its arc offsets and enlarged by lift through ValueUtils.addMulScale.
                if (state == 1 && item.flying && lift > 0.3F) {
                    float[] mapped = mapToView(x + item.offsetX.value, y + item.offsetY.value);
                    x = mapped[0];
                    y = mapped[1];
                    drawSize = ValueUtils.addMulScale(lift, 0.15F, 1.0F, drawSize);
                } else if (state != 3 && state != 4 && state != 5) {
                    continue;
                }
                Bitmap bitmap = item.getBitmap();
                if (bitmap != null && !(drawSize < 1.0F)) {
                    canvas.save();
                    canvas.rotate(rotation.value, x, y);
                    // The shadow sits 1.5dp below and drops a further 5dp at full lift.
                    float shadowY = AndroidUtilities.dp(1.5F) + y;
                    drawShadow(canvas, item, x, AndroidUtilities.dp(5.0F) * lift + shadowY, ValueUtils.addMulScale(lift, 0.04F, 1.0F, drawSize), lift,
                            0.0F, 1.0F);
                    canvas.restore();
                    float reveal = Utilities.clamp01(item.reveal.value);
                    // In the last 40% of a flight back to a visible cell the sticker peels:
                    // exitProgress 0.8 gives t 0.5 and peel (1 − 2 × 0.25) × 0.45 = 0.225; peel
                    // falls to 0 at the end.
                    if (item.state == 4 && item.exitProgress > 0.6F && findCell(item) != null) {
                        float t = Utilities.clamp01((item.exitProgress - 0.6F) / 0.4F);
                        float peel = (1.0F - (3.0F - t * 2.0F) * (t * t)) * 0.45F;
                        // Flying upward reduces the bend by up to 60%: dirY −1 gives 0.22, and any
                        // downward direction gives 0.55.
                        float bend = (1.0F - Utilities.clamp01(-item.dirY) * 0.6F) * 0.55F;
                        if (reveal < 1.0F) {
                            paint.setAlpha((int) ((1.0F - reveal) * 255.0F));
                            drawPeel(canvas, item.placeholder, x, y, drawSize, peel, bend, rotation.value, item.dirX, item.dirY);
                        }
                        if (reveal > 0.0F) {
                            paint.setAlpha((int) (reveal * 255.0F));
                            drawPeel(canvas, bitmap, x, y, drawSize, peel, bend, rotation.value, item.dirX, item.dirY);
                        }
                        paint.setAlpha(255);
                        continue;
                    }
                    canvas.save();
                    canvas.rotate(rotation.value, x, y);
                    float half = drawSize / 2.0F;
                    rect.set(x - half, y - half, x + half, half + y);
                    // reveal crossfades from the placeholder to the loaded bitmap.
                    if (reveal < 1.0F) {
                        paint.setAlpha((int) ((1.0F - reveal) * 255.0F));
                        canvas.drawBitmap(item.placeholder, null, rect, paint);
                    }
                    if (reveal > 0.0F) {
                        paint.setAlpha((int) (reveal * 255.0F));
                        canvas.drawBitmap(bitmap, null, rect, paint);
                    }
                    paint.setAlpha(255);
                    canvas.restore();
                }
            }
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Sizes are read again in updateMatrices on the next frame.
        scheduleFrame();
    }
}
