/*
 * The bar's open state lives in progress, from 0 when closed to 1 when open. setActive animates
 * progress toward the target, and onDraw turns it into the pill width, the icon morph and the
 * sliding magnifier. onMeasure sizes and centres the prefix view before each layout pass.
 * onDetachedFromWindow drops any running animation and moves every view straight to the end state
 * for the current flag.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.AnimationEndListener;
import org.telegram.ui.Cells.CellBackground;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.Easing;

import app.dispatch3.ValueUtils;
import app.callback.AndroidUtils;

// Search bar: a prefix view on the left and a round action button on the right.
// When activated, the button pill stretches across the bar, the prefix view gives way
// to the search field, and the button icon morphs from a magnifier into a cross.
public final class SearchBarLayout extends FrameLayout {

  /**
   * Clamps (value - edge0) / (edge1 - edge0) to 0..1 and passes it to offsetDiffScale with 2, 3
   * and t squared. With edges 0.08 and 0.85, a value of 0.465 gives t = 0.5. The edges must
   * differ: equal edges make the ratio infinite or NaN, and NaN passes through the clamp
   * unchanged.
   */
  public static float smoothStep(float edge0, float edge1, float value) {
    float t = Math.max(0f, Math.min(1f, (value - edge0) / (edge1 - edge0)));
    return ValueUtils.offsetDiffScale(t, 2f, 3f, t * t);
  }

  public final View prefixView;
  public final EditTextBoldCursor editText;
  public final View actionButton;
  public final ValueHandler listener;

  public ValueAnimator animator;
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  public final RectF rect = new RectF();
  public final ValueHandler progressListener;
  public final ThemeResourceProvider resourcesProvider;

  public float progress;
  /**
   * Floor applied to progress only for the early exit and the fade and scale step in onDraw. At
   * its default of 1 the button is always drawn at full size and full opacity.
   */
  public float minProgress = 1f;
  /**
   * Raised by hideKeyboard and reset on every state change in setActive.
   */
  public boolean ignoreFocus;
  public boolean active;

  public SearchBarLayout(
      Context context,
      View prefixView,
      ThemeResourceProvider themeResourceProvider,
      ValueHandler listener,
      ValueHandler textListener,
      ValueHandler progressListener) {
    super(context);
    this.prefixView = prefixView;
    this.resourcesProvider = themeResourceProvider;


    this.listener = listener;
    this.progressListener = progressListener;
    // A FrameLayout skips onDraw by default, and the pill and icons are painted only in onDraw.
    this.setWillNotDraw(false);
    this.addView(
        prefixView,
        layouts.LayoutParamsFactory.create(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            40,
            Gravity.LEFT | Gravity.TOP));

    editText = new EditTextBoldCursor(context);
    editText.setSingleLine(true);
    editText.setTextSize(15f);
    ThemeHelper.bindTextColor(
        editText, Theme.keySearchText, themeResourceProvider);
    ThemeHelper.bindHintColor(
        editText, Theme.keySearchHint, themeResourceProvider);
    ThemeHelper.bindHighlightColor(
        editText, 30, Theme.keySearchText, themeResourceProvider);
    editText.setHint(LocaleController.getString(2131743027, null));
    editText.setBackground(null);
    editText.setPadding(0, 0, 0, 0);
    editText.setGravity(Gravity.CENTER_VERTICAL);
    editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    // The field starts hidden and disabled; setActive enables it.
    editText.setVisibility(View.INVISIBLE);
    editText.setEnabled(false);
    editText.setOnEditorActionListener(new EditorActionHandler(this, 0));
    editText.addTextChangedListener(new watchers.TextWatcherAdapter(textListener, 23));
    // The 40 left and 44 right margins keep the field clear of the magnifier drawn on the left and
    // of the 40-wide action button on the right.
    this.addView(
        editText,
        layouts.LayoutParamsFactory.createWithMargins(
            ViewGroup.LayoutParams.MATCH_PARENT,
            40,
            Gravity.TOP,
            40,
            0,
            44,
            0));

    // The button is a plain View with a selector background; its icon is drawn by this layout's
    // onDraw.
    actionButton = new View(context);
    actionButton.setContentDescription(LocaleController.getString(2131745837, null));
    CellBackground drawableBG =
        Theme.createSelectorDrawable(
            Theme.getColor(Theme.keySelector, themeResourceProvider),
            1,
            0xFFFFFFFF);
    ThemeDescription backgroundDelegate =
        ThemeHelper.describe(Theme.keySelector);
    actionButton.setBackground(drawableBG);
    ThemeHelper.bindBackground(
        actionButton,
        drawableBG,
        null,
        backgroundDelegate,
        themeResourceProvider);
    actionButton.setOnClickListener(new ActionClickListener(this, 5));
    this.addView(
        actionButton,
        layouts.LayoutParamsFactory.create(
            40,
            40,
            Gravity.RIGHT | Gravity.TOP));
  }

  /**
   * Does nothing while inactive. ignoreFocus is raised before focus is cleared, so it is already
   * set when any focus-change callback runs.
   */
  public final void hideKeyboard() {
    if (!active) {
      return;
    }
    ignoreFocus = true;
    AndroidUtilities.hideKeyboard(editText);
    editText.clearFocus();
  }

  /**
   * Calling this again with the current state returns at once. Otherwise any running animation is
   * cancelled and a new one starts from the current progress, so a reversal continues from where
   * the bar is. For example, at progress 0.4 a close animates from 0.4 to 0 over 300 ms; opening
   * uses 380 ms.
   */
  public final void setActive(boolean active) {
    if (this.active == active) return;

    this.active = active;
    ignoreFocus = false;
    if (animator != null) {
      ValueAnimator a = animator;
      // The field is cleared before cancel(), so it no longer refers to the cancelled animator
      // while cancel callbacks run.
      animator = null;
      a.cancel();
    }

    EditTextBoldCursor e = editText;
    e.setEnabled(active);
    // The field is made visible in both directions, so it stays shown for the whole animation,
    // including while closing.
    e.setVisibility(View.VISIBLE);
    actionButton.setContentDescription(
        LocaleController.getString(active ? 2131752041 : 2131745837, null));
    // On close, the keyboard is hidden and the query is emptied; setText also fires the text
    // watcher attached in the constructor.
    if (!active) {
      AndroidUtilities.hideKeyboard(e);
      e.clearFocus();
      e.setText("");
    }
    // The listener hears the new state before the animation starts.
    listener.accept(active);

    animator = ValueAnimator.ofFloat(progress, active ? 1f : 0f);
    animator.setDuration(active ? 380 : 300);
    animator.setInterpolator(Easing.decelerate);
    // The prefix view is shown in both directions, so it is present while the bar animates.
    prefixView.setVisibility(View.VISIBLE);
    animator.addUpdateListener(
        new ProgressUpdateListener(this, 7));
    animator.addListener(
        new AnimationEndListener(this, 10));
    animator.start();
  }

  /**
   * A detached view draws no more frames, so the animation is cancelled and the final state is
   * applied at once. For example, when active, progress becomes 1, the field is shown at full
   * alpha, and the prefix is hidden at alpha 0 and scale 0.94. The progress listener is told the
   * snapped value.
   */
  @Override
  public final void onDetachedFromWindow() {
    if (animator != null) {
      ValueAnimator a = animator;
      animator = null;
      a.cancel();
    }
    progress = active ? 1f : 0f;
    progressListener.accept(progress);

    prefixView.setAlpha(active ? 0f : 1f);
    prefixView.setScaleX(active ? 0.94f : 1f);
    prefixView.setVisibility(active ? View.INVISIBLE : View.VISIBLE);
    editText.setAlpha(active ? 1f : 0f);
    editText.setTranslationX(0f);
    editText.setVisibility(active ? View.VISIBLE : View.INVISIBLE);

    super.onDetachedFromWindow();
  }

  /**
   * Runs before the child views are drawn, so the pill and icons sit beneath the prefix, the field
   * and the button's selector.
   */
  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float progress = Math.max(minProgress, this.progress);

    // This check can only pass when minProgress is 0 or less, because a positive floor keeps the
    // value above 0.
    if (progress <= 0f) return;

    // Below 1, everything is drawn through an offscreen layer at that alpha and scaled from 0.8
    // toward 1 around the button centre. For example, 0.5 gives alpha 128 and scale 0.9.
    boolean drawScale = progress < 1f;
    if (drawScale) {
      canvas.saveLayerAlpha(0f, 0f, getWidth(), getHeight(), Math.round(progress * 255f));
      float scale = 0.8f + progress * 0.2f;
      float pivotH = AndroidUtilities.dp(40);
      float pivotV = AndroidUtilities.dp(40);
      canvas.scale(scale, scale, getWidth() - pivotH / 2f, pivotV / 2f);
    }

    // Button pill in the top-right corner; it stretches to the left as the search opens.
    float sz = AndroidUtilities.dp(40);
    float cx = getWidth() - sz / 2f;
    float cy = sz / 2f;

    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Theme.getColor(Theme.keySearchBackground, resourcesProvider));
    // Uses the raw progress, not the floored one. At 0 the pill is only the 40 dp circle at the
    // right edge, and at 1 it spans the full width. With a 360 px view and 40 dp = 120 px,
    // progress 0.5 puts the left edge at 0.5 × 240 = 120.
    float panelLeft = (1f - this.progress) * (getWidth() - sz);
    rect.set(panelLeft, 0, getWidth(), sz);
    canvas.drawRoundRect(rect, sz / 2f, sz / 2f, paint);

    // Magnifier ↔ cross morph
    paint.setColor(Theme.getColor(Theme.keySearchText, resourcesProvider));
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(AndroidUtilities.dp(1.9f));
    paint.setStrokeCap(Paint.Cap.ROUND);

    // t runs from 0 to 1 as progress goes from 0.08 to 0.85. The ring's radius shrinks as 6 dp ×
    // (1 - t) and is skipped below 0.3 px. The handle moves from (2.6, 2.6)→(6.5, 6.5) dp at t = 0
    // to (-5, -5)→(5, 5) dp at t = 1, becoming one stroke of the cross, and the other stroke grows
    // with d1.
    float t = smoothStep(0.08f, 0.85f, this.progress);
    float mid = AndroidUtilities.dp(6f);
    float dot = mid * (1f - t);
    if (dot > 0.3f) {
      canvas.drawCircle(
          cx - AndroidUtilities.dp(1.5f) * (1f - t), cy - AndroidUtilities.dp(1.5f) * (1f - t), dot, paint);
    }
    float shortAx = AndroidUtilities.dp(2.6f) * (1f - t) - AndroidUtilities.dp(5f) * t;
    float longAx = AndroidUtilities.dp(6.5f) * (1f - t) + AndroidUtilities.dp(5f) * t;
    canvas.drawLine(cx + shortAx, cy + shortAx, cx + longAx, cy + longAx, paint);
    float d1 = AndroidUtilities.dp(5f) * t;
    if (d1 > 0.3f) canvas.drawLine(cx + d1, cy - d1, cx - d1, cy + d1, paint);

    // Magnifier that slides in on the left side of the opened bar
    float handleAlpha = smoothStep(0.3f, 0.9f, this.progress);
    paint.setAlpha(Math.round(handleAlpha * 255f));
    float handleX =
        (1f - this.progress) * AndroidUtils.computeOffset(80f, getWidth(), 0) + AndroidUtilities.dp(22);
    float handleY = cy;
    canvas.drawCircle(
        handleX - AndroidUtilities.dp(1f), handleY - AndroidUtilities.dp(1f), AndroidUtilities.dp(5f), paint);
    canvas.drawLine(
        handleX + AndroidUtilities.dp(3f), handleY + AndroidUtilities.dp(3f),
        handleX + AndroidUtilities.dp(7f), handleY + AndroidUtilities.dp(7f), paint);
    paint.setAlpha(255);

    // Only restores when drawScale is set, pairing with saveLayerAlpha, and undoes the scale
    // together with the layer.
    if (drawScale) canvas.restore();
  }

  /**
   * The prefix width is two 31 dp paddings plus two labels measured in bold 14 dp text. It is
   * capped at the available width minus 48 dp and centred without crossing that limit. At density
   * 1, a label width of 300 and a spec of 400 give width 300 and margin min(50, 52) = 50; a spec
   * of 300 gives 252 and margin 0.
   */
  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    textPaint.setTextSize(AndroidUtilities.dp(14f));
    textPaint.setTypeface(AndroidUtilities.getBoldTypeface());
    int width =
        AndroidUtilities.dp(31 * 2)
            + (int) Math.ceil(textPaint.measureText(LocaleController.getString(2131742983, null)))
            + (int) Math.ceil(textPaint.measureText(LocaleController.getString(2131743171, null)));

    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int effectiveWidth = Math.min(width, Math.max(0, widthSize - AndroidUtilities.dp(48)));
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) prefixView.getLayoutParams();
    params.width = effectiveWidth;
    params.leftMargin =
        Math.max(
            0,
            Math.min((widthSize - effectiveWidth) / 2, widthSize - AndroidUtilities.dp(48) - effectiveWidth));

    // The prefix params are changed before super.onMeasure, so the new width and margin apply in
    // this same pass.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
