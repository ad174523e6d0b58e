/*
 * Lock overlay built as one FrameLayout. It has a toolbar with a back button and a chat title, a
 * centered block with a lock animation, text, an unlock ActionButton and a hint, and a background
 * icon; setStyle decides which of these are visible. It swallows touches, drags and most keys so
 * they do not pass through. While shown, it hides its sibling views from accessibility and
 * restores their earlier settings when hidden or detached. Padding follows the root window insets
 * on each measure, and buttons report to ChatLockGate through ButtonClickListener ids.
 */
package app.chatlock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.HashMap;

import app.actions.ClickAction;
import app.layout.LayoutParamsFactory;
import app.tasks3.ActionButton;
import app.vault.TaskRunner;

import org.telegram.messenger.e0_2;
import org.telegram.messenger.qc_2;
import org.telegram.messenger.rb_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.l6_2;
import org.telegram.ui.Components.mg0;
import org.zenlygram.android.R;

public final class PasscodeView extends FrameLayout {
  public static final int STYLE_TOAST = 0;
  public static final int STYLE_DIALOG = 1;

  public final LinearLayout toolbar;
  public final TextView titleView;
  public final LinearLayout lockContainer;
  public final mg0 lockAnimation;
  public final TextView hintView;
  public final ImageView backgroundIcon;

  /**
   * Starting at -1, which matches neither constant, lets the constructor's setStyle(STYLE_TOAST)
   * pass the equality check and apply the visibilities.
   */
  public int style = -1;
  /**
   * When false, the top padding is 0 instead of the status-bar inset.
   */
  public boolean occupyStatusBar = true;
  /**
   * Maps each sibling this view changed to its importantForAccessibility value from before, so
   * restoreOtherViews can put it back.
   */
  public final HashMap<View, Integer> hiddenSiblingViews = new HashMap<>();

  public PasscodeView(Context context, ThemeResourceProvider resourcesProvider, ChatLockGate controller) {
    super(context);

    setBackgroundColor(l6_2.w0(l6_2.d6, resourcesProvider));
    setClickable(true);
    setFocusable(true);
    setFocusableInTouchMode(true);
    // A raised translationZ draws it above siblings, and a null outline provider leaves it without
    // an elevation shadow.
    setTranslationZ(e0_2.L(1000f));
    setOutlineProvider(null);
    setFitsSystemWindows(true);
    setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);

    toolbar = new LinearLayout(context);
    toolbar.setOrientation(LinearLayout.HORIZONTAL);
    toolbar.setGravity(Gravity.CENTER_VERTICAL);

    var backButton = new ImageView(context);
    backButton.setScaleType(ImageView.ScaleType.CENTER);
    backButton.setImageResource(R.drawable.ic_ab_back);
    backButton.setColorFilter(new PorterDuffColorFilter(
        l6_2.w0(l6_2.G6, resourcesProvider),
        PorterDuff.Mode.SRC_IN));
    backButton.setBackground(l6_2.h0(
        l6_2.w0(l6_2.i6, resourcesProvider), 1, Color.WHITE));
    backButton.setContentDescription(qc_2.N0(2131753756, null));
    backButton.setOnClickListener(new ButtonClickListener(controller, 0));
    toolbar.addView(backButton, LayoutParamsFactory.sized(56, 56));

    titleView = new TextView(context);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    titleView.setTypeface(e0_2.o());
    titleView.setTextColor(l6_2.w0(l6_2.G6, resourcesProvider));
    titleView.setSingleLine(true);
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    toolbar.addView(titleView, LayoutParamsFactory.weighted(1f, 0, LayoutParams.WRAP_CONTENT, 8, 16, 0));

    addView(toolbar, LayoutParamsFactory.frame(LayoutParams.MATCH_PARENT, 56, Gravity.TOP));

    lockContainer = new LinearLayout(context);
    lockContainer.setOrientation(LinearLayout.VERTICAL);
    lockContainer.setGravity(Gravity.CENTER_HORIZONTAL);

    lockAnimation = new mg0(context, 0);
    lockAnimation.f(R.raw.passcode_lock_close, 90, 90, null);
    lockAnimation.setAutoRepeat(false);
    lockAnimation.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    lockContainer.addView(lockAnimation, LayoutParamsFactory.centered(90, 90, Gravity.CENTER_HORIZONTAL));

    var title = rb_2.f(context, 1, 18f);
    title.setTypeface(e0_2.o());
    title.setTextColor(l6_2.w0(l6_2.G6, resourcesProvider));
    title.setGravity(Gravity.CENTER);
    title.setText(qc_2.N0(2131742541, null));
    lockContainer.addView(title, LayoutParamsFactory.withMargins(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 24, 16, 24, 0));

    var unlockButton = new ActionButton(context, resourcesProvider, true);
    unlockButton.configure(qc_2.N0(2131742506, null), false, true);
    unlockButton.setOnClickListener(new ButtonClickListener(controller, 1));
    lockContainer.addView(unlockButton, LayoutParamsFactory.withMargins(220, 44, Gravity.CENTER_HORIZONTAL, 0, 24, 0, 0));

    hintView = new TextView(context);
    hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    hintView.setTextColor(l6_2.w0(l6_2.q6, resourcesProvider));
    hintView.setGravity(Gravity.CENTER);
    hintView.setPadding(e0_2.L(16f), e0_2.L(10f), e0_2.L(16f), e0_2.L(10f));
    hintView.setBackground(l6_2.h0(
        l6_2.w0(l6_2.i6, resourcesProvider), 2, Color.WHITE));
    hintView.setText(qc_2.N0(2131752041, null));
    // Id 2 reaches the default branch of ButtonClickListener, so tapping the hint closes the
    // fragment like the back button.
    hintView.setOnClickListener(new ButtonClickListener(controller, 2));
    lockContainer.addView(hintView, LayoutParamsFactory.withMargins(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 0, 8, 0, 0));

    addView(lockContainer, LayoutParamsFactory.frame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

    backgroundIcon = new ImageView(context);
    backgroundIcon.setScaleType(ImageView.ScaleType.CENTER);
    backgroundIcon.setImageResource(R.drawable.ic_lock_header);
    backgroundIcon.setColorFilter(new PorterDuffColorFilter(
        l6_2.w0(l6_2.Ci, resourcesProvider),
        PorterDuff.Mode.SRC_IN));
    backgroundIcon.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    addView(backgroundIcon, LayoutParamsFactory.frame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

    // Taps on the overlay itself, outside clickable children, go to ClickAction along with this
    // view and the controller.
    setOnClickListener(new ClickAction(25, this, controller));

    setContentDescription(qc_2.N0(2131742541, null));
    // Called last because setStyle sets the visibility of four children that must already exist.
    setStyle(STYLE_TOAST);
  }

  public void setChatTitle(CharSequence title) {
    titleView.setText(title);
    // INVISIBLE, not GONE, keeps the title's space, so the toolbar row does not shift.
    titleView.setVisibility(TextUtils.isEmpty(title) ? INVISIBLE : VISIBLE);
  }

  public void show() {
    // Cancelling and resetting alpha undo a fade from an earlier hide(true) that is still running.
    animate().cancel();
    setAlpha(1f);
    setVisibility(VISIBLE);
    hideOtherViews();
    lockAnimation.setProgress(0f);
    lockAnimation.d();
    if (isAttachedToWindow()) {
      requestFocus();
    }
  }

  public void hide(boolean animated) {
    animate().cancel();
    restoreOtherViews();
    // The fade runs only when animated and currently visible; otherwise the view goes GONE at once
    // with alpha back at 1, so the next show starts opaque. Siblings are restored above before any
    // fade.
    if (animated && getVisibility() == VISIBLE) {
      animate()
          .alpha(0f)
          .setDuration(200)
          .withEndAction(new TaskRunner(this, 10))
          .start();
    } else {
      setVisibility(GONE);
      setAlpha(1f);
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Because && binds tighter than ||, the focused-child check applies to Enter only. Back,
    // volume, tab and d-pad keys always get normal dispatch. Other keys, for example a letter, or
    // Enter with no focused child, return true and are dropped.
    var code = event.getKeyCode();
    if (code == KeyEvent.KEYCODE_BACK
        || code == KeyEvent.KEYCODE_VOLUME_UP
        || code == KeyEvent.KEYCODE_VOLUME_DOWN
        || code == KeyEvent.KEYCODE_TAB
        || code == KeyEvent.KEYCODE_DPAD_UP
        || code == KeyEvent.KEYCODE_DPAD_DOWN
        || code == KeyEvent.KEYCODE_DPAD_LEFT
        || code == KeyEvent.KEYCODE_DPAD_RIGHT
        || code == KeyEvent.KEYCODE_DPAD_CENTER
        || code == KeyEvent.KEYCODE_ENTER && getFocusedChild() != null) {
      return super.dispatchKeyEvent(event);
    }
    return true;
  }

  @Override
  public CharSequence getAccessibilityClassName() {
    return FrameLayout.class.getName();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // super still runs so click listeners fire, but every touch is reported as handled.
    super.onTouchEvent(event);
    return true;
  }

  @Override
  public boolean onDragEvent(DragEvent event) {
    return true;
  }

  @Override
  public WindowInsets onApplyWindowInsets(WindowInsets insets) {
    // Insets are returned unconsumed; the padding comes from the root insets in onMeasure instead.
    return insets;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Siblings restored on detach are hidden again when a visible overlay is reattached.
    if (getVisibility() == VISIBLE) {
      hideOtherViews();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    restoreOtherViews();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
    int left, top, right, bottom;

    if (insets != null) {
      // Left, right and bottom always follow the insets; the top does so only while
      // occupyStatusBar is set.
      final Insets safe = insets.getInsets(647);
      left = safe.left;
      top = occupyStatusBar ? safe.top : 0;
      right = safe.right;
      bottom = safe.bottom;
    } else {
      left = 0;
      // Without root insets, only the top can be padded, by e0_2.m.
      top = occupyStatusBar ? e0_2.m : 0;
      right = 0;
      bottom = 0;
    }

    // Padding is set only when it changes, so a measure with unchanged insets does not request
    // another layout.
    if (getPaddingLeft() != left
        || getPaddingTop() != top
        || getPaddingRight() != right
        || getPaddingBottom() != bottom) {
      setPadding(left, top, right, bottom);
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public int getStyle() { return style; }

  /**
   * An unchanged style returns early. Toast (0) shows the toolbar, the lock block and the hint;
   * dialog (1) shows only the background icon. Any other value, such as 2, leaves only the lock
   * block visible.
   */
  public void setStyle(int style) {
    if (this.style == style) {
      return;
    }
    this.style = style;

    boolean isDialog = style == STYLE_DIALOG;
    toolbar.setVisibility(style == STYLE_TOAST ? VISIBLE : GONE);
    lockContainer.setVisibility(isDialog ? GONE : VISIBLE);
    backgroundIcon.setVisibility(isDialog ? VISIBLE : GONE);
    hintView.setVisibility(style == STYLE_TOAST ? VISIBLE : GONE);

    requestLayout();
  }

  public void setOccupyStatusBar(boolean occupy) {
    if (occupyStatusBar != occupy) {
      occupyStatusBar = occupy;
      requestLayout();
    }
  }

  public void hideOtherViews() {
    // Without a ViewGroup parent there are no siblings to hide.
    if (!(getParent() instanceof ViewGroup)) return;
    var parent = (ViewGroup) getParent();
    for (int i = 0, n = parent.getChildCount(); i < n; i++) {
      var child = parent.getChildAt(i);
      // Already-saved siblings are skipped so a second call cannot overwrite their original value
      // with NO_HIDE_DESCENDANTS.
      if (child != this && !hiddenSiblingViews.containsKey(child)) {
        hiddenSiblingViews.put(child, child.getImportantForAccessibility());
        child.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
      }
    }
  }

  /**
   * Clearing after restoring means a second call finds an empty map and changes nothing.
   */
  public void restoreOtherViews() {
    for (var entry: hiddenSiblingViews.entrySet()) {
      entry.getKey().setImportantForAccessibility(entry.getValue());
    }
    hiddenSiblingViews.clear();
  }
}
