/*
 * Runs as a per-frame canvas callback that animates a list view and a tabs view and masks what is
 * already drawn on the canvas. It reads timing and fold state from the fragment's preview view and
 * sets the list's scale, pivot and alpha and the tabs' translation, scale and alpha. It then draws
 * with DST_IN and DST_OUT paints: a rounded hole where the tabs pill sits, gradient fades around
 * the tabs and below an anchor y kept in fragment.lastAlpha, a moving shade band while the
 * per-item stagger runs, and a rounded hole for the secondary header. Scratch arrays, rects,
 * matrix, gradients and paints all live on the fragment and are reused on every call.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.function.Consumer;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import app.dispatch3.ValueUtils;
import org.telegram.ui.ActionBar.ViewLayoutUtils;
import org.telegram.ui.UiMath;

/**
 * Holds only the fragment and the two views; all changing state is kept on the fragment.
 */
public final class ListFadeConsumer implements Consumer {
    public final ShareLinkFragment fragment;
    public final DrawOverlayView list;
    public final SectionTabs tabs;

    public ListFadeConsumer(ShareLinkFragment fragment, DrawOverlayView list, SectionTabs tabs) {
        this.fragment = fragment;
        this.list = list;
        this.tabs = tabs;
    }

    @Override
    public void accept(Object o) {
        final Canvas canvas = (Canvas) o;
        final var fragment = this.fragment;
        // Local aliases for the fragment's reusable scratch objects; allocation only happens in
        // the lazy one-time gradient and xfermode setup.
        final var tmpPM = fragment.tmpLocation2;
        final var tmpLoc = fragment.tmpLocation1;
        final var tmp2 = fragment.pointBuffer;
        final var tmp = fragment.scratchRect;
        final var bounds = fragment.bounds;
        final var strokePaint = fragment.strokePaint;
        final var paint = fragment.paint;
        final var tmpLoc2 = fragment.windowLocation2;
        final var edgePaint = fragment.borderPaint;
        final var tmpLoc1 = fragment.windowLocation;
        final var clearPaint = fragment.maskPaint;
        final var matrix = fragment.gradientMatrix;
        final var list = this.list;
        // Turned off only while still enabled, so the setter is not called on every frame.
        if (list.isVerticalScrollBarEnabled()) {
            list.setVerticalScrollBarEnabled(false);
        }
        // stateFlag latches once tabsView exists, so disableScrollBars runs a single time; while
        // tabsView is null the check is retried on each call.
        if (!fragment.stateFlag) {
            final var tabsView = fragment.tabsView;
            if (tabsView != null) {
                fragment.stateFlag = true;
                ShareLinkFragment.disableScrollBars(tabsView);
            }
        }
        // The rest needs tabsView as the screen reference and a non-NaN lastAlpha, which is used
        // as a y coordinate relative to tabsView; otherwise the call only does the scroll-bar work
        // above.
        if (fragment.tabsView != null && !Float.isNaN(fragment.lastAlpha)) {
            // Negative while the preview closes, 0..1 while it opens.
            float transition;
            final ChatThemeView preview = fragment.previewView;
            if (preview != null) {
                // The -0.0001 keeps the value strictly negative even at zero elapsed time, so its
                // sign alone marks this branch, e.g. 75 ms after closeStartMillis gives -0.5001.
                if (preview.openProgress < 0.5f) {
                    transition =  -Utilities.clamp01(((float) (AnimationUtils.currentAnimationTimeMillis() - preview.closeStartMillis)) / 150f) - 0.0001f;
                } else if (!preview.closing) {
                    transition = 0.0f;
                } else {
                    // Grows from 0 to 1 over 470 ms from openStartMillis, e.g. 235 ms gives 0.5.
                    transition = Utilities.clamp01(((float) (AnimationUtils.currentAnimationTimeMillis() - preview.openStartMillis)) / 470f);
                }
            } else {
                // With no preview the value is 1, which turns the per-item stagger off, because
                // progressActive needs a value below 1.
                transition = 1.0f;
            }
            final ChatThemeView preview2 = fragment.previewView;
            boolean transitionActive = preview2 != null && preview2.openProgress > 0.5f;
            float transitionFraction =
                    preview2 != null ? Utilities.clamp01(preview2.transition) : 1.0f;
            float desiredScale = UiMath.interpolate(1.0f - transitionFraction, 1.0f - transitionFraction, 1.0f - transitionFraction, 1.0f);
            final float pinchFraction = transitionActive ? fragment.previewView.getFoldFraction() : -1.0f;
            final float targetScale;
            // When the preview is active its fold fraction wins: scale eases cubically from 0.75
            // to 1, e.g. fraction 0.5 leaves 0.125, giving 0.875 * 0.25 + 0.75 ≈ 0.969.
            if (pinchFraction >= 0.0f) {
                float pinchRemaining = 1.0f - pinchFraction;
                targetScale = (1.0f - pinchRemaining * pinchRemaining * pinchRemaining) * 0.25f + 0.75f;
            } else if (transitionFraction >= 0.999f) {
                targetScale = 1.0f;
            } else {
                // Math.max with the current scale means this branch can only raise the list's
                // scale, never lower it.
                targetScale = Math.max(list.getScaleX(), 0.25f * desiredScale + 0.75f);
            }
            // Alpha reaches 1 once transitionFraction passes 0.55, e.g. 0.275 gives 0.5.
            float targetAlpha = transitionActive
                    ? Math.min(1.0f, transitionFraction / 0.55f)
                    : 1.0f;
            // Keeps the preview redrawing while the fold is partway through.
            if (pinchFraction >= 0.0f && pinchFraction < 1.0f) {
                fragment.previewView.invalidate();
            }
            // Asks for another frame while the list is still scaled down, so the animation keeps
            // running.
            if (targetScale < 1.0f) {
                list.postInvalidateOnAnimation();
            }
            if (list.getScaleX() != targetScale) {
                float pivotPos = 0.0f;
                // Adds getTop up the parent chain to find the list's y inside tabsView, stopping
                // at tabsView or at the first parent that is not a View.
                for (View walker = list; walker != null && walker != fragment.tabsView && walker.getParent() instanceof View; walker = (View) walker.getParent()) {
                    pivotPos += (float) walker.getTop();
                }
                // The pivot is the anchor y in list coordinates, clamped to 0..height, so the list
                // shrinks toward that line.
                float pivotY = Float.isNaN(fragment.lastAlpha) ? (float) list.getHeight() : Math.max(0.0f, Math.min((float) list.getHeight(), fragment.lastAlpha - pivotPos));
                list.setPivotX((float) list.getWidth() / 2.0f);
                list.setPivotY(pivotY);
                list.setScaleX(targetScale);
                list.setScaleY(targetScale);
            }
            if (list.getAlpha() != targetAlpha) {
                list.setAlpha(targetAlpha);
            }
            list.getLocationOnScreen(tmpLoc1);
            fragment.tabsView.getLocationOnScreen(tmpLoc2);
            // The list's screen y minus tabsView's screen y; negative when the list starts above
            // tabsView.
            float yOffset = (float) tmpLoc1[1] - (float) tmpLoc2[1];
            // Divisor that turns screen distances into the list's unscaled coordinates, falling
            // back to 1 at or below 0.01 so the math never divides by a near-zero scale.
            float scaleX = list.getScaleY() > 0.01f ? list.getScaleY() : 1.0f;
            float width = (float) list.getWidth();
            // Lazy setup keyed on fadeGradient: DST_IN keeps existing pixels only where the paint
            // is opaque, and DST_OUT removes them where clearPaint is opaque.
            if (fragment.fadeGradient == null) {
                fragment.fadeGradient = ShareLinkFragment.createFadeGradient(false);
                paint.setShader(fragment.fadeGradient);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                fragment.maskGradient = ShareLinkFragment.createFadeGradient(true);
                strokePaint.setShader(fragment.maskGradient);
                strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            }
            View view = tabs;
            view.getLocationOnScreen(tmpLoc1);
            // Top of the tabs in list-local units, e.g. tabs 100 px below tabsView, yOffset 40 and
            // scale 0.8 give (100 - 40) / 0.8 = 75.
            float y = ((float) tmpLoc1[1] - (float) tmpLoc2[1] - yOffset) / scaleX;
            // The tabs' fade band reaches 12 dp below the tabs view.
            float end = y + ((float) (view.getHeight() + AndroidUtilities.dp(12.0f))) / scaleX;
            AvatarStackView navBar = fragment.secondaryHeader;
            if (navBar != null) {
                // The header's clipTop is set to the tabs' bottom edge relative to tabsView, less
                // insetBottom, and the header is invalidated only when that value changes.
                float clipTop = ((float) tmpLoc1[1] - (float) tmpLoc2[1]) + (float) view.getHeight() - fragment.insetBottom;
                if (navBar.clipTop != clipTop) {
                    navBar.clipTop = clipTop;
                    navBar.invalidate();
                }
            }
            view.getLocationOnScreen(fragment.tmpLocation3);
            list.getLocationOnScreen(fragment.tmpLocation4);
            float leftX = ((float) fragment.tmpLocation3[0] - (float) fragment.tmpLocation4[0]) / list.getScaleX();
            // Punch the tabs pill out of the list, then fade the list above and below it.
            bounds.set(leftX + fragment.insetHorizontal / scaleX, y + fragment.insetTop / scaleX, leftX + ((float) view.getWidth() - fragment.insetHorizontal) / scaleX, y + ((float) view.getHeight() - fragment.insetBottom) / scaleX);
            clearPaint.setAlpha(255);
            // A radius of half the height makes the cut a pill; alpha is reset to 255 first
            // because the header hole at the end changes clearPaint's alpha.
            canvas.drawRoundRect(bounds, bounds.height() / 2.0f, bounds.height() / 2.0f, clearPaint);
            // The matrix scales the mask gradient by the band height and moves it to y, so its
            // vertical span lines up with the band from y to end.
            matrix.setScale(1.0f, end - y);
            matrix.postTranslate(0.0f, y);
            fragment.maskGradient.setLocalMatrix(matrix);
            // Starts at whichever is higher, y or tabsView's top in local units (-yOffset /
            // scaleX), so content above the tabs is masked too.
            canvas.drawRect(0.0f, Math.min(y, -yOffset / scaleX), width, end, strokePaint);
            int fadeHeight = AndroidUtilities.dp(10.0f);
            // The bottom fade starts 10 dp above the anchor line, converted into list-local units.
            float fadeLocal = ((fragment.lastAlpha - yOffset) - (float) fadeHeight) / scaleX;
            float fadeScale = (float) fadeHeight / scaleX;
            matrix.setScale(1.0f, fadeScale);
            matrix.postTranslate(0.0f, fadeLocal);
            fragment.fadeGradient.setLocalMatrix(matrix);
            // Reaches at least 200 dp past the list's height, so the whole area below the fade
            // start is covered by the DST_IN paint.
            canvas.drawRect(0.0f, fadeLocal, width, Math.max(fadeLocal + fadeScale, (float) list.getHeight() + AndroidUtilities.dp(200.0f)), paint);
            // The per-item stagger runs only for the time-based transition below 1 and not while
            // the fold-driven transition is active.
            boolean progressActive = transition < 1.0f && !transitionActive;
            float sourceProgress = transitionActive ? transitionFraction : transition;
            ChatThemeView currentPreview = fragment.previewView;
            if (currentPreview != null) {
                // The tabs follow the fragment's offset, moved up by the preview header height
                // less 8 dp.
                fragment.extraOffset = fragment.offset - ((float) currentPreview.getHeaderHeight() - AndroidUtilities.dp(8.0f));
                if (sourceProgress < 1.0f) {
                    if (sourceProgress >= 0.0f) {
                        // Opening: tabs alpha reaches 1 at 35% progress and scale eases from 0.85
                        // to 1, e.g. 0.5 gives ease 0.875 and scale ≈ 0.981.
                        float revealRaw = Math.max(0.0f, Math.min(1.0f, sourceProgress));
                        float revealRemaining = 1.0f - revealRaw;
                        float revealEase = 1.0f - revealRemaining * revealRemaining * revealRemaining;
                        targetAlpha = Math.min(1.0f, revealRaw / 0.35f);
                        desiredScale = 0.85f + (0.15f) * revealEase;
                    } else {
                        // Closing: progress from -1 to 0 maps back to 0..150 ms and the tabs fade
                        // over the first 90 ms, e.g. -0.3 gives 45 ms, dismissRaw 0.5 and alpha
                        // 0.5.
                        float dismissRaw = Math.max(0.0f, Math.min(1.0f, ((-sourceProgress) * 150f) / 90f));
                        float dismissEase = UiMath.interpolate(dismissRaw, 0.15f, dismissRaw, 1.0f);
                        targetAlpha = 1.0f - dismissRaw;
                        desiredScale = dismissEase;
                    }
                } else {
                    targetAlpha = 1.0f;
                    desiredScale = 1.0f;
                }
                if (view.getTranslationY() != fragment.extraOffset) {
                    view.setTranslationY(fragment.extraOffset);
                    view.invalidate();
                }
                if (view.getScaleX() != desiredScale) {
                    view.setPivotX((float) view.getWidth() / 2.0f);
                    view.setPivotY((float) view.getHeight() / 2.0f);
                    view.setScaleX(desiredScale);
                    view.setScaleY(desiredScale);
                    view.invalidate();
                }
                if (view.getAlpha() != targetAlpha) {
                    view.setAlpha(targetAlpha);
                }
                // The grid keeps redrawing on each frame while the tabs are not at full scale and
                // alpha.
                if ((desiredScale != 1.0f || targetAlpha != 1.0f) && fragment.gridView != null) {
                    fragment.gridView.postInvalidateOnAnimation();
                }
            }
            // Both values are pixels from the list's top: topOverscroll is how far tabsView's top
            // lies below it, or 0, and cameraY is the anchor line.
            float topOverscroll = Math.max(0.0f, -yOffset);
            float cameraY = fragment.lastAlpha - yOffset;
            int aliveChildren = list.getChildCount();
            float viewHeight = 0.0f;
            // Stagger each item's scale by its row distance from the anchor.
            for (int childIdx = 0; childIdx < aliveChildren; ++childIdx) {
                View child = list.getChildAt(childIdx);
                if (child instanceof KeyedAvatarView) {
                    KeyedAvatarView docChild = (KeyedAvatarView) child;
                    float targetExtra = 1.0f;
                    // The first KeyedAvatarView's height becomes the unit of row distance for
                    // every later child.
                    if (viewHeight == 0.0f) {
                        viewHeight = child.getHeight();
                    }
                    if (progressActive && viewHeight > 0.0f) {
                        float revealRel = ValueUtils.diffDivideOffset(cameraY, topOverscroll, viewHeight, 1.0f);
                        float childTop = child.getTop();
                        float childBottom = child.getHeight() / 2.0f + childTop;
                        if (transition >= 0.0f) {
                            // Rows whose centre lies above the anchor start later; each extra row
                            // delays by revealNorm (at most 45) out of 470 ms, and each item takes
                            // 220 ms, e.g. 235 ms at distance 1 with revealNorm 45 gives (235 -
                            // 45) / 220 ≈ 0.864.
                            float centeredDistance = Math.max(0.0f, (cameraY - childBottom) / viewHeight - 0.5f);
                            float revealNorm = Math.min(45.0f, 250.0f / revealRel);
                            float revealAmt = Math.max(0.0f, Math.min(1.0f, ((transition * 470.0f) - centeredDistance * revealNorm) / 220.0f));
                            float revealEased = ChatThemeView.applyEase(revealAmt, 1.2f);
                            targetExtra = 0.5f + (0.5f) * revealEased;
                        } else {
                            // Closing counts distance down from topOverscroll, each row delaying
                            // by at most 25 out of 150 ms, and each item takes 90 ms, passing
                            // shrinkMin 0.4 to UiMath.interpolate.
                            float shrinkFactor = Math.min(25.0f, 60.0f / Math.max(1.0f, revealRel - 1.0f));
                            float centeredDistance = Math.max(0.0f, (childBottom - topOverscroll) / viewHeight - 0.5f);
                            float shrinkRaw = Math.max(0.0f, Math.min(1.0f, ((-transition * 150f) - centeredDistance * shrinkFactor) / 90f));
                            float shrinkMin = 0.4f;
                            targetExtra = UiMath.interpolate(shrinkRaw, shrinkMin, shrinkRaw, 1.0f);
                        }
                    }
                    // Writes and invalidates only on change, so items that have settled cause no
                    // extra redraws.
                    if (docChild.extraScale != targetExtra) {
                        docChild.extraScale = targetExtra;
                        docChild.invalidate();
                    }
                }
            }
            // A shade band follows the stagger front: a transparent-to-opaque gradient one row
            // tall is centred on the front's y and drawn DST_IN over the whole list.
            if (progressActive && viewHeight > 0.0f) {
                float revealRel = ValueUtils.diffDivideOffset(cameraY, topOverscroll, viewHeight, 1.0f);
                if (fragment.shadeGradient == null) {
                    fragment.shadeGradient = new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f, 0, -16777216, Shader.TileMode.CLAMP);
                }
                if (transition >= 0.0f) {
                    float revealNorm = Math.min(45.0f, 250.0f / revealRel);
                    float revealTime = transition * 470.0f;
                    // The front is clamped at -1 row, e.g. 235 ms with revealNorm 45 gives (235 -
                    // 38.5) / 45 ≈ 4.37 rows above cameraY.
                    float revealExtend = Math.max(-1.0f, (revealTime - 38.5f) / revealNorm);
                    float localPixels = cameraY - (revealExtend * viewHeight);
                    matrix.setScale(1.0f, viewHeight);
                    matrix.postTranslate(0.0f, localPixels - viewHeight / 2.0f);
                } else {
                    float shrinkFactor = Math.min(25.0f, 60.0f / Math.max(1.0f, revealRel - 1.0f));
                    float removeTime = (-transition) * 150f;
                    // The closing front moves down from topOverscroll, e.g. 100 ms with
                    // shrinkFactor 25 gives (100 - 76.5) / 25 = 0.94 rows.
                    float shrinkExtend = Math.max(-1.0f, (removeTime - 76.5f) / shrinkFactor);
                    float localPixels = topOverscroll + (shrinkExtend * viewHeight);
                    matrix.setScale(1.0f, viewHeight);
                    matrix.postTranslate(0.0f, localPixels - viewHeight / 2.0f);
                }
                fragment.shadeGradient.setLocalMatrix(matrix);
                edgePaint.setShader(fragment.shadeGradient);
                // The xfermode is set once; the shader and its matrix are renewed on each frame.
                if (edgePaint.getXfermode() == null) {
                    edgePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                }
                canvas.drawRect(0.0f, 0.0f, width, (float) list.getHeight(), edgePaint);
                // Forces another frame while the stagger is running.
                list.invalidate();
            }
            AvatarStackView navBar2 = fragment.secondaryHeader;
            if (navBar2 != null) {
                RectF headerRect = navBar2.bounds;
                // Skipped while stackProgress is at or below 0.003 or the header bounds are empty.
                if (!(navBar2.stackProgress <= 0.003f) && !headerRect.isEmpty()) {
                    RectF swap = tmp;
                    swap.set(headerRect);
                    tmp2[0] = headerRect.height() / 2.0f;
                    tmp2[1] = navBar2.contentAlpha;
                    fragment.secondaryHeader.getLocationOnScreen(tmpLoc);
                    list.getLocationOnScreen(tmpPM);
                    float invListScaleX = list.getScaleX() > 0.01f ? list.getScaleX() : 1.0f;
                    float invListScaleY = list.getScaleY() > 0.01f ? list.getScaleY() : 1.0f;
                    float offsetX = (float) tmpLoc[0] - (float) tmpPM[0];
                    float offsetY = (float) tmpLoc[1] - (float) tmpPM[1];
                    // Header bounds move into list-local space: they are offset by the header's
                    // screen position relative to the list, then divided by the list's scale on
                    // each axis.
                    swap.set((swap.left + offsetX) / invListScaleX, (swap.top + offsetY) / invListScaleY, (swap.right + offsetX) / invListScaleX, (swap.bottom + offsetY) / invListScaleY);
                    tmp2[0] /= invListScaleY;
                    // The hole fades with the header, e.g. contentAlpha 0.5 gives alpha 127.
                    clearPaint.setAlpha((int) (tmp2[1] * 255.0f));
                    float round = tmp2[0];
                    canvas.drawRoundRect(swap, round, round, clearPaint);
                }
            }
        }
    }
}
