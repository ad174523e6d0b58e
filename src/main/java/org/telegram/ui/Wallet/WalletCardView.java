package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;

/**
 * The wallet card: a rounded face (frontFace) with the holder's name at the bottom left, the
 * balance at the right, the address as a card number and, on request, a diamond. It tilts with
 * the device while a gyroscope strength is set, and tells the sticker editor where the card's
 * texts lie (getStickerObstacles) so stickers keep clear of them and light them up (the glows).
 */
public class WalletCardView extends FrameLayout {
    /** The card's width to height. */
    public static final float RATIO = 1.586F;
    public final FrameLayout frontFace;
    /** What the card shows under its sticker layer; invalidated when the glows change. */
    public final FrameLayout cardContentView;
    public final View cardRoot;
    public final TextView leftView;
    public final TextView rightView;
    public final TextView numberView;
    public final TextView diamondView;
    public final BalanceText secondaryBalanceView;
    /** How much stickers over the texts light them: the safe area, the texts, the left and right labels. */
    public float glowOffset;
    public float glowAlpha;
    public float leftGlow;
    public float rightGlow;
    /** The sticker editor's style: from and to colours, selection centre, progress (WalletCardStickersView.applyStyle). */
    public float[] stickerStyle;
    public float gyroStrength;
    public TiltSensorListener tilt;

    /** A text that can take a new value with or without a fade. */
    public static class BalanceText extends TextView {
        public BalanceText(Context context) {
            super(context);
        }

        public void setText(CharSequence text, boolean animated, boolean force) {
            if (!force && TextUtils.equals(text, getText())) {
                return;
            }
            setText(text);
            if (animated) {
                setAlpha(0F);
                animate().alpha(1F).setDuration(180).start();
            }
        }
    }

    public WalletCardView(Context context) {
        super(context);
        cardRoot = this;
        frontFace = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0xff2a3a55, 0xff121a2a});
        background.setCornerRadius(AndroidUtilities.dp(16));
        frontFace.setBackground(background);
        addView(frontFace, new LayoutParams(AndroidUtilities.dp(320), (int) (AndroidUtilities.dp(320) / RATIO)));
        cardContentView = new FrameLayout(context);
        frontFace.addView(cardContentView, new LayoutParams(-1, -1));
        int pad = AndroidUtilities.dp(18);
        diamondView = label(context, 20, Gravity.TOP | Gravity.RIGHT, pad);
        diamondView.setText("\u25C6");
        diamondView.setVisibility(GONE);
        numberView = label(context, 17, Gravity.CENTER_VERTICAL | Gravity.LEFT, pad);
        numberView.setTypeface(android.graphics.Typeface.MONOSPACE);
        leftView = label(context, 13, Gravity.BOTTOM | Gravity.LEFT, pad);
        rightView = label(context, 15, Gravity.BOTTOM | Gravity.RIGHT, pad);
        secondaryBalanceView = new BalanceText(context);
        secondaryBalanceView.setTextColor(0x99ffffff);
        secondaryBalanceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        LayoutParams params = new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(pad, pad, pad, pad + AndroidUtilities.dp(20));
        cardContentView.addView(secondaryBalanceView, params);
    }

    /** A card with an icon (iconRes, iconSizeDp square) at its top left, as the request sheets show it. */
    public WalletCardView(Context context, int iconRes, int iconSizeDp) {
        this(context);
        android.widget.ImageView icon = new android.widget.ImageView(context);
        icon.setImageResource(iconRes);
        int pad = AndroidUtilities.dp(18);
        LayoutParams params = new LayoutParams(AndroidUtilities.dp(iconSizeDp), AndroidUtilities.dp(iconSizeDp), Gravity.TOP | Gravity.LEFT);
        params.setMargins(pad, pad, pad, pad);
        cardContentView.addView(icon, params);
    }

    /** The holder's line, at the bottom left. */
    public TextView getCardHolderView() {
        return leftView;
    }

    /** The balance in TON, at the bottom right. */
    public TextView getBalanceView() {
        return rightView;
    }

    /** The balance in the fiat currency, above the TON balance. */
    public TextView getUsdBalanceView() {
        return secondaryBalanceView;
    }

    private TextView label(Context context, int sizeDp, int gravity, int margin) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setSingleLine(true);
        LayoutParams params = new LayoutParams(-2, -2, gravity);
        params.setMargins(margin, margin, margin, margin);
        cardContentView.addView(view, params);
        return view;
    }

    public FrameLayout getFrontFace() {
        return frontFace;
    }

    /** Where the sticker layer goes among the face's children: over the content. */
    public int getStickerLayerIndex() {
        return frontFace.indexOfChild(cardContentView) + 1;
    }

    public void setDiamondOnCard(boolean show) {
        diamondView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCardHolder(String name) {
        leftView.setText(name);
    }

    public void setCardNumber(CharSequence number) {
        numberView.setText(number);
    }

    public void setBalance(int account, long nanotons) {
        rightView.setText(formatGrams(nanotons) + " TON");
    }

    public void setCardOnClickListener(OnClickListener listener) {
        frontFace.setOnClickListener(listener);
    }

    public void setStickerStyle(float[] style) {
        stickerStyle = style;
        cardContentView.invalidate();
    }

    /** 0 keeps the card still; above 0 it follows the device's tilt, that much. */
    public void setUseGyroscope(float strength) {
        gyroStrength = strength;
        if (strength > 0 && tilt == null) {
            tilt = new TiltSensorListener(getContext());
        }
        invalidate();
    }

    /** While the gyroscope is used and the card is drawn, it is kept among the sensor's views (seen now). */
    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        TiltSensorListener tilt = this.tilt;
        if (tilt != null && gyroStrength > 0 && tilt.sensor != null && isAttachedToWindow()) {
            tilt.views.put(this, android.os.SystemClock.uptimeMillis());
            if (!tilt.registered) {
                tilt.baseSet = false;
                if (tilt.registered = tilt.sensorManager.registerListener(tilt, tilt.sensor, 1, tilt.handler)) {
                    tilt.handler.postDelayed(tilt.resetTask, 250L);
                }
            }
        }
    }

    /** The card's turn about its x axis in degrees: the view's own plus the device's pitch. */
    public float getCardRotationX() {
        return getRotationX() + (tilt == null ? 0 : tilt.pitchOffset * 10F * gyroStrength);
    }

    public float getCardRotationY() {
        return getRotationY() + (tilt == null ? 0 : tilt.rollOffset * 10F * gyroStrength);
    }

    /**
     * The card's texts as rects of the face, in this order: the holder, the number, the fiat
     * balance (right-aligned: the sticker editor widens it to the left), the left edge, the top,
     * the right label. New rects on each call.
     */
    public ArrayList<RectF> getStickerObstacles() {
        float width = frontFace.getWidth();
        float height = frontFace.getHeight();
        float edge = AndroidUtilities.dp(18);
        ArrayList<RectF> rects = new ArrayList<>();
        rects.add(rectOf(leftView));
        rects.add(rectOf(numberView));
        rects.add(rectOf(secondaryBalanceView));
        rects.add(new RectF(0, 0, edge, height));
        rects.add(new RectF(0, 0, width, edge));
        rects.add(rectOf(rightView));
        return rects;
    }

    private static RectF rectOf(View view) {
        return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** The card's rounded outline at the given width, moved down by offsetY. */
    public void buildOutline(Path path, float width, float offsetY) {
        float height = width / RATIO;
        path.rewind();
        path.addRoundRect(0, offsetY, width, offsetY + height, width * 0.05F, width * 0.05F, Path.Direction.CW);
    }

    /** The part of a width x height face that patterns keep out of: the strip of the texts at the bottom. */
    public void buildCutout(Path path, float width, float height) {
        path.rewind();
        path.addRect(0, height * 0.7F, width, height, Path.Direction.CW);
    }

    /** The matrix from the face's pixels to view's; false when the two don't share a window. */
    public boolean getCardMatrix(View view, Matrix matrix) {
        Matrix face = new Matrix();
        getScreenMatrix(frontFace, face);
        Matrix target = new Matrix();
        getScreenMatrix(view, target);
        if (!target.invert(target)) {
            return false;
        }
        face.postConcat(target);
        matrix.set(face);
        return true;
    }

    /** The matrix from view's pixels to the screen's, through every parent's transform. */
    public static void getScreenMatrix(View view, Matrix matrix) {
        matrix.reset();
        View current = view;
        while (current != null) {
            matrix.postConcat(current.getMatrix());
            matrix.postTranslate(current.getLeft() - current.getScrollX(), current.getTop() - current.getScrollY());
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
    }

    /** An address in groups of four, as a card number: "UQBF 3kd9 ...". */
    public static String formatCardNumber(String address) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < address.length(); i += 4) {
            if (i > 0) {
                out.append(' ');
            }
            out.append(address, i, Math.min(address.length(), i + 4));
        }
        return out.toString();
    }

    /** Nanotons as grams with no trailing zeros: 1500000000 is "1.5". */
    public static CharSequence formatGrams(long nanotons) {
        return BigDecimal.valueOf(nanotons, 9).stripTrailingZeros().toPlainString();
    }
}
