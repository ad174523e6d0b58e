package app.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

/**
 * The themed QR card of a share link: the link's QR code on a card over the theme's backdrop (a
 * palette, an emoji pattern or a unique gift), with the title under it. The card is revealed as
 * the screen opens. A temporary link shows the code of the current contact token (the secondary
 * link) once it is known, and a card that follows the phone's tilt.
 */
public class ChatThemeView extends android.view.View {
    public static final PaletteColor DEFAULT_STYLE = new PaletteColor(0xFF2A3B5C, 0xFF1B2438, 0xFF4E7FD6, 0x33FFFFFF);
    /** The backdrop index of a theme without a backdrop. */
    public static final int NO_BACKDROP = -1;
    /** The side of the square bitmaps that pattern paths are drawn into. */
    public static final int bitmapSize = AndroidUtilities.dp(48);
    /** The blurred card shadow's alpha mask, shared by all views: size × size, the shadow's blur and inset. */
    public static byte[] blurCache;
    public static int blurSize;
    public static int blurOffset;
    public static int blurInset;
    /** The emoji that a pattern backdrop can be made of: six columns, six rows. */
    public static final String[] gridItems = new String[36];

    static {
        int[] codes = {0x2764, 0x1F525, 0x2B50, 0x1F31F, 0x1F308, 0x1F340, 0x1F338, 0x1F33B, 0x1F34E, 0x1F352, 0x1F349, 0x1F34B,
                0x1F388, 0x1F381, 0x1F389, 0x1F3B5, 0x1F3AE, 0x1F3C6, 0x1F680, 0x2708, 0x1F697, 0x26BD, 0x1F3C0, 0x1F3BE,
                0x1F431, 0x1F436, 0x1F98A, 0x1F43C, 0x1F427, 0x1F98B, 0x1F30D, 0x1F319, 0x2600, 0x2744, 0x1F48E, 0x1F451};
        for (int i = 0; i < codes.length; i++) {
            gridItems[i] = new String(Character.toChars(codes[i]));
        }
    }

    public final int currentAccount;
    public final String title;
    public final boolean showLink;
    /** Hears where the emoji panel over the card goes: its offset, its alpha, whether it shows. */
    public interface HeaderListener {
        void onHeaderChanged(float translationY, float alpha, boolean visible);

        /** The keys under the card: 0 shares the link, 1 saves the code, 2 scans a code. */
        void onAction(int action);
    }

    /** The keys under the card, in the order of HeaderListener.onAction. */
    public static final String[] ACTION_LABELS = {"Share", "Save", "Scan"};
    public final RectF[] actionRects = {new RectF(), new RectF(), new RectF()};

    public final HeaderListener headerListener;
    /** Whether the emoji panel for picking the pattern shows over the card. */
    public boolean headerShown;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint modulePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cardRect = new RectF();

    /** The link given by setPrimaryLink, whose code shows again when the free link goes off. */
    public String permanentLink;
    /** The link whose code shows (the permanent one, or the free one while it is on), its code, and the temporary link's. */
    public String primaryKey;
    public String secondaryKey;
    public IndexedKey primaryResult;
    public IndexedKey secondaryResult;
    /** The code on the card now. */
    public final AtomicReference<IndexedKey> displayedResult = new AtomicReference<>();
    /** The code the card cross-fades from, while animationProgress runs to 1. */
    public IndexedKey previousResult;
    public float animationProgress = 1f;
    public boolean showSecondary;
    public boolean secondaryEnabled;
    public boolean waitingForSecondary;
    public long nextRefreshTime;
    public int refreshIndex = -1;
    /** The link shown instead when the free (no paid message) link is on. */
    public String freeLink;
    public boolean freeLinkEnabled;
    public boolean freeLinkLoading;
    public float freeLinkProgress;
    public float freeLinkAlpha;
    public float freeLinkScale;
    public boolean toggleChecked;
    public float toggleProgress;
    public Object pressedItem;
    public int pressedIndex = -1;
    public long feeStars;
    public int linkExpires;
    public boolean timerOnly;
    public boolean temporaryLink;

    /** The theme: its palette, its backdrop and the gift or emoji that make it. */
    public PaletteColor palette = DEFAULT_STYLE;
    public int backdropIndex = NO_BACKDROP;
    public final ArrayList<TL_stars.TL_starGiftUnique> uniqueGifts = new ArrayList<>();
    public final ArrayList<TL_stars.StarGift> starGifts = new ArrayList<>();
    public final StarGiftItemState giftItemState = new StarGiftItemState();
    public long giftsOwner;
    public int selectedIndex = -1;
    /** The emoji picked for a pattern backdrop, in picking order. */
    public final ArrayList<String> selectedItems = new ArrayList<>();
    public final ArrayList<Object> pendingItems = new ArrayList<>();
    public Runnable onThemeChanged;
    public Runnable onPicksChanged;
    public boolean suppressUpdates;
    public boolean instantTheme;
    public boolean themeEditable;
    public float animFrom;
    public float animTo = 1f;
    public boolean animate = true;
    public int headerColor;
    public int lastHeaderBaseColor;
    public Bitmap previewBitmap;
    public Object previewObject;
    public Object observedObject;

    /** 0 shows the card, 1 the emoji grid for picking a pattern. */
    public int mode;
    public float scrollOffset;
    public final RectF gridRect = new RectF();
    public float touchX;
    public float touchY;
    public boolean touchConsumed;

    /** The reveal as the screen opens: 0 hidden, 1 shown; the card grows from revealStart to revealEnd. */
    public float revealProgress;
    public float revealOffset;
    public float secondaryProgress;
    public float secondaryOffset;
    public boolean animateReveal = true;
    public boolean revealOpening;
    public boolean immediateOnOpen;
    public boolean scanHidden;
    public final RectF revealStart = new RectF();
    public final RectF revealEnd = new RectF();
    public float openProgress;
    public boolean closing;
    public long openStartMillis;
    public long closeStartMillis;
    public float transition;

    /** The tilt, and the one the card started from. */
    public float sensorX;
    public float sensorY;
    public float initialSensorX;
    public float initialSensorY;
    public boolean hasInitialSensor;
    /** The card's shadow, and the colour it was asked in. */
    public Bitmap shadowBitmap;
    public int shadowColor;
    private final java.util.HashMap<String, android.graphics.drawable.Drawable> avatarDrawables = new java.util.HashMap<>();
    private OrientationListener orientationListener;
    private Bitmap qrBitmap;
    private IndexedKey qrBitmapKey;

    public ChatThemeView(Context context, int currentAccount, String link, String title, boolean showLink, HeaderListener headerListener) {
        super(context);
        this.currentAccount = currentAccount;
        this.title = title;
        this.showLink = showLink;
        this.headerListener = headerListener;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(AndroidUtilities.dp(18));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setPrimaryLink(link);
        applyBlurValue((palette.secondary & 0xFFFFFF) | 0x66000000);
    }

    /** The link the card shows a code of; the code is made off the UI thread. */
    public void setPrimaryLink(String link) {
        permanentLink = link;
        primaryKey = link;
        requestCode(link, 0);
    }

    private void requestCode(String link, int kind) {
        if (link == null) {
            return;
        }
        QueryResultListener listener = new QueryResultListener(this, link, kind);
        Utilities.globalQueue.postRunnable(() -> {
            IndexedKey key = IndexedKey.encode(link);
            AndroidUtilities.runOnUIThread(() -> listener.a(key));
        });
    }

    /** The card moves to another code: it cross-fades from the one shown. */
    public void animateTo(IndexedKey key) {
        previousResult = displayedResult.getAndSet(key);
        animationProgress = previousResult == null || !animate ? 1f : 0f;
        invalidate();
    }

    public String getCurrentLink() {
        if (freeLinkEnabled && freeLink != null) {
            return freeLink;
        }
        IndexedKey shown = displayedResult.get();
        return shown != null ? shown.key : primaryKey;
    }

    /** The code shown, black on white with a quiet zone, for saving or sharing; null before it is made. */
    public Bitmap getQrBitmap() {
        IndexedKey key = displayedResult.get();
        if (key == null) {
            return null;
        }
        if (qrBitmap == null || qrBitmapKey != key) {
            int scale = 8;
            int size = key.modules.getWidth();
            int side = (size + 8) * scale;
            qrBitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(qrBitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (key.modules.get(x, y)) {
                        canvas.drawRect((x + 4) * scale, (y + 4) * scale, (x + 5) * scale, (y + 5) * scale, paint);
                    }
                }
            }
            qrBitmapKey = key;
        }
        return qrBitmap;
    }

    public void setFreeLink(String link) {
        freeLink = link;
        invalidate();
    }

    /** The free link's toggle changed: the card shows that link's code, or the permanent one again. */
    public void updateFreeLinkState(boolean animated) {
        String link = freeLinkEnabled && freeLink != null ? freeLink : permanentLink;
        IndexedKey shown = displayedResult.get();
        if (link != null && (shown == null || !link.equals(shown.key))) {
            boolean was = animate;
            animate = animated;
            primaryKey = link;
            requestCode(link, 0);
            animate = was;
        }
        invalidate();
    }

    /** The free link couldn't be set up: its switch goes back off, and the message shows when there is one. */
    public void showFreeLinkError(CharSequence message) {
        freeLinkEnabled = false;
        freeLinkLoading = false;
        toggleChecked = false;
        updateFreeLinkState(true);
        if (message != null) {
            showBulletin(org.zenlygram.android.R.drawable.msg_warning, message, null);
        }
    }

    /** A notice at the bottom of the screen that holds the card. */
    public void showBulletin(int icon, CharSequence title, CharSequence subtitle) {
        if (getParent() instanceof android.widget.FrameLayout) {
            org.telegram.ui.Components.BulletinFactory factory = org.telegram.ui.Components.BulletinFactory.of((android.widget.FrameLayout) getParent(), null);
            (subtitle == null ? factory.createSimpleBulletin(icon, title) : factory.createSimpleBulletin(icon, title, subtitle)).show();
        }
    }

    public void setFeeStars(long stars) {
        feeStars = stars;
        invalidate();
    }

    /** A temporary link shows its expiry; the contact token's code is waited for. */
    public void setLinkExpires(int expires) {
        linkExpires = expires;
        invalidate();
    }

    public void setTimerOnly(boolean timerOnly) {
        this.timerOnly = timerOnly;
    }

    public void setTemporaryLink(boolean temporary) {
        temporaryLink = temporary;
        secondaryEnabled = temporary;
    }

    /** The contact token's link: its code replaces the permanent one once it is made. */
    public void setSecondaryLink(String link) {
        secondaryKey = link;
        showSecondary = link != null;
        waitingForSecondary = link != null;
        requestCode(link, 1);
    }

    public void setImmediateOnOpen(boolean immediate) {
        immediateOnOpen = immediate;
    }

    public void setRevealOpening(boolean opening) {
        revealOpening = opening;
        closing = !opening;
        if (opening) {
            openStartMillis = AnimationUtils.currentAnimationTimeMillis();
        } else {
            closeStartMillis = AnimationUtils.currentAnimationTimeMillis();
        }
    }

    public void setReveal(float progress) {
        revealProgress = Utilities.clamp01(progress);
        openProgress = revealProgress;
        transition = revealProgress;
        notifyHeader();
        invalidate();
    }

    /** The emoji panel shows over an editable card once it is revealed. */
    public void setHeaderShown(boolean shown) {
        headerShown = shown;
        notifyHeader();
    }

    public void notifyHeader() {
        if (headerListener != null) {
            headerListener.onHeaderChanged((1f - revealProgress) * AndroidUtilities.dp(24), revealProgress, headerShown && themeEditable && revealProgress > 0f);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            notifyHeader();
        }
    }

    public void setScanHidden(boolean hidden) {
        scanHidden = hidden;
        invalidate();
    }

    /** The first theme is put on without animation. */
    public void setInstantTheme(boolean instant) {
        instantTheme = instant;
        animate = !instant;
    }

    public void setThemeEditable(boolean editable) {
        themeEditable = editable;
        notifyHeader();
    }

    /** The peer whose unique gifts can theme the card. */
    public void setGiftsOwner(long dialogId) {
        giftsOwner = dialogId;
    }

    public void setOnPicksChanged(Runnable callback) {
        onPicksChanged = callback;
    }

    /** A backdrop by its id, with the pattern's emoji (null keeps the picks). */
    public void setBackdrop(long backdropId, ArrayList<String> emojis, boolean hasBackdrop) {
        int index = NO_BACKDROP;
        if (hasBackdrop && EmojiBackdrops.ids != null) {
            for (int i = 0; i < EmojiBackdrops.ids.length; i++) {
                if (EmojiBackdrops.ids[i] == backdropId) {
                    index = i;
                    break;
                }
            }
        }
        if (emojis != null) {
            selectedItems.clear();
            selectedItems.addAll(emojis);
        }
        selectedIndex = -1;
        setBackdropIndex(index);
    }

    public void setBackdropIndex(int index) {
        backdropIndex = index;
        palette = index >= 0 && EmojiBackdrops.palettes != null && index < EmojiBackdrops.palettes.length ? EmojiBackdrops.palettes[index] : DEFAULT_STYLE;
        onThemeChangedInternal();
    }

    /** The unique gift at index themes the card; x, y is where the change spreads from. */
    public void animateToIndex(float x, float y, int index) {
        selectedIndex = index;
        giftItemState.index = index;
        giftItemState.state = 2;
        TL_stars.TL_starGiftUnique gift = (TL_stars.TL_starGiftUnique) starGifts.get(index);
        giftItemState.starGift = gift;
        giftItemState.giftId = gift.id;
        for (TL_stars.StarGiftAttribute attribute : gift.attributes) {
            if (attribute instanceof TL_stars.starGiftAttributeBackdrop) {
                TL_stars.starGiftAttributeBackdrop backdrop = (TL_stars.starGiftAttributeBackdrop) attribute;
                palette = new PaletteColor(backdrop.center_color | 0xFF000000, backdrop.edge_color | 0xFF000000, backdrop.pattern_color | 0xFF000000, (backdrop.pattern_color & 0xFFFFFF) | 0x33000000);
            }
        }
        backdropIndex = NO_BACKDROP;
        onThemeChangedInternal();
    }

    private void onThemeChangedInternal() {
        applyBlurValue((palette.secondary & 0xFFFFFF) | 0x66000000);
        if (!suppressUpdates) {
            notifyHeader();
        }
        invalidate();
    }

    public TL_stars.StarGift getThemeGift() {
        return giftItemState.state == 2 && selectedIndex >= 0 && selectedIndex < starGifts.size() ? starGifts.get(selectedIndex) : null;
    }

    public long getThemeGiftSavedId() {
        return getThemeGift() != null ? giftItemState.ownerId : 0;
    }

    public int getThemeBackdropIndex() {
        return backdropIndex;
    }

    public ArrayList<String> getPickedEmoji() {
        return new ArrayList<>(selectedItems);
    }

    /**
     * A pick drawn as an avatar of the stack over the list, made once per pick: a custom emoji
     * ("c:" and its document id, as the emoji panel keys them) or a plain emoji.
     */
    public android.graphics.drawable.Drawable getAvatarDrawable(String key) {
        android.graphics.drawable.Drawable drawable = avatarDrawables.get(key);
        if (drawable == null) {
            long documentId = 0;
            if (key.startsWith("c:")) {
                try {
                    documentId = Long.parseLong(key.substring(2));
                } catch (NumberFormatException ignored) {
                }
            }
            drawable = documentId != 0
                    ? org.telegram.ui.Components.AnimatedEmojiDrawable.make(currentAccount, org.telegram.ui.Components.AnimatedEmojiDrawable.CACHE_TYPE_MESSAGES, documentId)
                    : new EmojiDrawable(key);
            avatarDrawables.put(key, drawable);
        }
        return drawable;
    }

    private static final class EmojiDrawable extends android.graphics.drawable.Drawable {
        private final String emoji;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        EmojiDrawable(String emoji) {
            this.emoji = emoji;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            android.graphics.Rect b = getBounds();
            paint.setTextSize(b.height() * 0.8f);
            canvas.drawText(emoji, b.exactCenterX(), b.exactCenterY() - (paint.descent() + paint.ascent()) / 2f, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(android.graphics.ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    }

    /** Changes whenever the theme's look changes. */
    public int getThemeHash() {
        return 31 * (31 * palette.hash + backdropIndex) + selectedItems.hashCode() + selectedIndex;
    }

    /** The picks changed: the card is drawn again and the screen told. */
    public void onSelectionChanged() {
        if (onPicksChanged != null) {
            onPicksChanged.run();
        }
        onThemeChangedInternal();
    }

    public void refresh() {
        invalidate();
    }

    public void notifyChanged() {
        onSelectionChanged();
    }

    public void refreshGrid() {
        invalidate();
    }

    public void onObservedObjectChanged() {
        invalidate();
    }

    /** Loads the gift's model sticker before it is shown. */
    public void preloadGiftModel(long giftId, TLRPC.Document document) {
        if (giftItemState.giftId == giftId) {
            giftItemState.document = document;
        }
    }

    public void preloadGift(TL_stars.TL_starGiftUnique gift) {
        if (!starGifts.contains(gift)) {
            starGifts.add(gift);
        }
    }

    /** The card's shadow in the given colour: its bitmap is made off the UI thread. */
    public void applyBlurValue(int color) {
        if (shadowBitmap != null && shadowColor == color) {
            return;
        }
        shadowColor = color;
        Utilities.globalQueue.postRunnable(new BlurShadowTask(this, color, 0));
    }

    /** A shadow bitmap is ready; one made for an older colour is dropped. */
    public void onShadowReady(Bitmap bitmap, int color) {
        if (color == shadowColor) {
            shadowBitmap = bitmap;
            invalidate();
        }
    }

    /** Colours the shadow mask: out gets color with the mask's alpha. */
    public static void blurPixels(int[] out, byte[] mask, int color) {
        int alpha = Color.alpha(color);
        for (int i = 0; i < out.length && i < mask.length; i++) {
            out[i] = ((alpha * (mask[i] & 0xFF) / 255) << 24) | (color & 0xFFFFFF);
        }
    }

    /** Eases t (0..1) by the power given: above 1 starts slow. */
    public static float applyEase(float t, float power) {
        return (float) Math.pow(Utilities.clamp01(t), power);
    }

    /** The colour with its saturation scaled, its value scaled, and its value at least minValue. */
    public static int adjustColor(int color, float saturation, float value, float minValue) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = Math.min(1f, hsv[1] * saturation);
        hsv[2] = Math.max(minValue, Math.min(1f, hsv[2] * value));
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public int getFillColor() {
        return palette.secondary;
    }

    /** How far the card is folded while the list above it is pulled: 0 open, 1 folded. */
    public float getFoldFraction() {
        return Utilities.clamp01(1f - transition);
    }

    public float contentTop() {
        return getTopOffset();
    }

    public float contentHeight() {
        return getBottomOffset() - getTopOffset();
    }

    public int getHeaderHeight() {
        return AndroidUtilities.dp(56);
    }

    /** The card's top and bottom in the view. */
    public float getTopOffset() {
        return (getHeight() - cardSide() - AndroidUtilities.dp(48)) / 2f;
    }

    public float getBottomOffset() {
        return getTopOffset() + cardSide() + AndroidUtilities.dp(48);
    }

    private float cardSide() {
        return Math.min(getWidth() - AndroidUtilities.dp(64), AndroidUtilities.dp(260));
    }

    /** Draws the backdrop from the preview bitmap; false when there is none. */
    public boolean drawBackdrop(Canvas canvas) {
        if (previewBitmap == null || previewBitmap.isRecycled()) {
            return false;
        }
        drawBitmap(canvas, previewBitmap);
        return true;
    }

    public void drawBitmap(Canvas canvas, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, getWidth(), getHeight()), null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            orientationListener = new OrientationListener(this);
            sensors.registerListener(orientationListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /** Stops following the tilt and drops the bitmaps. */
    public void release() {
        if (orientationListener != null) {
            SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            if (sensors != null) {
                sensors.unregisterListener(orientationListener);
            }
            orientationListener = null;
        }
        qrBitmap = null;
        qrBitmapKey = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchConsumed = false;
        }
        if (mode == 1 && event.getAction() == MotionEvent.ACTION_UP) {
            post(new DeferredGiftTask(this, 1));
        }
        if (mode != 1 && headerListener != null && revealProgress > 0f && !scanHidden) {
            for (int i = 0; i < actionRects.length; i++) {
                if (actionRects[i].contains(touchX, touchY)) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        headerListener.onAction(i);
                    }
                    return true;
                }
            }
        }
        return mode == 1 || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (!drawBackdrop(canvas)) {
            fillPaint.setShader(new LinearGradient(0, 0, 0, h, palette.primary, palette.secondary, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, fillPaint);
            fillPaint.setShader(null);
        }
        if (revealProgress <= 0f || scanHidden) {
            return;
        }
        float side = cardSide() * (0.6f + 0.4f * revealProgress);
        float tiltX = hasInitialSensor ? (sensorX - initialSensorX) * AndroidUtilities.dp(2) : 0;
        float tiltY = hasInitialSensor ? (sensorY - initialSensorY) * AndroidUtilities.dp(2) : 0;
        float left = (w - side) / 2f + tiltX;
        float top = getTopOffset() + tiltY;
        cardRect.set(left, top, left + side, top + side + AndroidUtilities.dp(48));
        if (shadowBitmap != null) {
            RectF shadow = new RectF(cardRect);
            shadow.inset(-blurInset, -blurInset);
            canvas.drawBitmap(shadowBitmap, null, shadow, null);
        }
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAlpha((int) (255 * revealProgress));
        canvas.drawRoundRect(cardRect, AndroidUtilities.dp(24), AndroidUtilities.dp(24), fillPaint);
        IndexedKey shown = displayedResult.get();
        if (shown != null) {
            if (animationProgress < 1f) {
                animationProgress = Math.min(1f, animationProgress + 0.08f);
                invalidate();
            }
            drawCode(canvas, shown, left, top, side, (int) (255 * revealProgress * animationProgress));
            if (previousResult != null && animationProgress < 1f) {
                drawCode(canvas, previousResult, left, top, side, (int) (255 * revealProgress * (1f - animationProgress)));
            }
        }
        if (!TextUtils.isEmpty(title)) {
            textPaint.setColor(palette.accent);
            textPaint.setAlpha((int) (255 * revealProgress));
            canvas.drawText(title, w / 2f, cardRect.bottom - AndroidUtilities.dp(18), textPaint);
        }
        drawActions(canvas, w);
    }

    /** Three keys in a row under the card, each a rounded pill with its word. */
    private void drawActions(Canvas canvas, int w) {
        float keyWidth = AndroidUtilities.dp(88);
        float gap = AndroidUtilities.dp(12);
        float left = (w - keyWidth * 3 - gap * 2) / 2f;
        float top = cardRect.bottom + AndroidUtilities.dp(24);
        for (int i = 0; i < actionRects.length; i++) {
            actionRects[i].set(left, top, left + keyWidth, top + AndroidUtilities.dp(44));
            fillPaint.setColor(palette.accent);
            fillPaint.setAlpha((int) (255 * revealProgress));
            canvas.drawRoundRect(actionRects[i], AndroidUtilities.dp(22), AndroidUtilities.dp(22), fillPaint);
            textPaint.setColor(Color.WHITE);
            textPaint.setAlpha((int) (255 * revealProgress));
            canvas.drawText(ACTION_LABELS[i], actionRects[i].centerX(), actionRects[i].centerY() + AndroidUtilities.dp(6), textPaint);
            left += keyWidth + gap;
        }
    }

    private void drawCode(Canvas canvas, IndexedKey key, float left, float top, float side, int alpha) {
        int size = key.modules.getWidth();
        float pad = AndroidUtilities.dp(24);
        float cell = (side - pad * 2) / size;
        modulePaint.setColor(palette.secondary);
        modulePaint.setAlpha(alpha);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (key.modules.get(x, y)) {
                    float l = left + pad + x * cell;
                    float t = top + pad + y * cell;
                    canvas.drawRect(l, t, l + cell, t + cell, modulePaint);
                }
            }
        }
    }
}
