/*
 * Draws three things over a host layout: numbered badges on keyed avatar views whose key is in the
 * preview's selected list, a scrollbar thumb for a list, and a pill near the bottom that stacks
 * the selected avatars. Each onDraw reads the selection from the preview view behind
 * `host.target`. It walks `container` with drawAvatars, animates the scrollbar, matches `items`
 * against the selection and draws the pill. The pill's `bounds` is shared: badges are clipped out
 * of it, the scrollbar track stops above it, and touches inside it can remove a selection entry.
 * The method keeps asking for frames while anything animates or while anything is selected.
 */
package app.drawing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import app.dispatch3.ValueUtils;
import app.util.ColorUtils;
import app.wire.WireWriter;
import format.StringFormatter;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ButtonFactory;
import org.telegram.ui.ActionBar.ViewLayoutUtils;
import org.telegram.ui.Components.Easing;

public final class AvatarStackView extends View {
    /**
     * Times measured from this stay small. That matters because they are stored in float arrays,
     * and a float holds whole milliseconds exactly only up to 2^24.
     */
    public static final long startMillis = System.currentTimeMillis();
    /**
     * Badge label strings for numbers 0 to 99, filled lazily by drawAvatars; other numbers are
     * formatted again on every frame.
     */
    public static final java.lang.String[] numberCache = new java.lang.String[100];
    /**
     * Fade alpha of the pill, written by onDraw on each frame that draws the pill.
     */
    public float contentAlpha;
    /**
     * List whose scroll range and offset drive the thumb; it is only used when its showScrollbar
     * is set and both `scrollOffset` and `listBottom` are not NaN.
     */
    public DrawOverlayView scrollList;
    /**
     * Root searched for keyed avatar views; while null, no badges are drawn.
     */
    public AnchorView container;
    /**
     * Keeps the scrollbar visible and raises the target thumb opacity from 0.45 to 0.6.
     */
    public boolean expanded;
    /**
     * Eases toward 1 while any live item exists and toward 0 otherwise; touches are ignored below
     * 0.5.
     */
    public float stackProgress;
    /**
     * Animated pill width. Its target is 34dp per live item plus 16dp, or 50dp with none.
     */
    public float stackWidth;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint countPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pill rectangle in this view's coordinates, recomputed each frame after the badges are drawn,
     * so badge clipping uses the previous frame's value.
     */
    public final RectF bounds = new RectF();
    // per key: [target, start value, start time, index, previous index, index change time]
    public final HashMap<String, float[]> animStates = new HashMap<>();
    /**
     * Avatars in the pill in display order, including ones marked removed that are still shrinking
     * out.
     */
    public final ArrayList<AvatarItem> items = new ArrayList<>();
    /**
     * Scratch lists rebuilt on every onDraw; they are not kept between frames.
     */
    public final ArrayList<AvatarItem> visibleItems = new ArrayList<>();
    public final ArrayList<AvatarItem> sortedItems = new ArrayList<>();
    /**
     * Time of the previous scrollbar step; 0 means no frame yet, which makes the first step 16 ms.
     */
    public long lastDrawTime;
    public long lastFrameTime;
    /**
     * The scrollbar counts as active for 900 ms after this time.
     */
    public long lastScrollTime;
    /**
     * Bottom edge of the list area; NaN turns off both the badge fade near the bottom and the
     * scrollbar.
     */
    public float listBottom = Float.NaN;
    /**
     * The pill's last progress and bounds; when either changes, the container is invalidated so
     * its clipped badges follow the pill.
     */
    public float lastProgress = -1f;
    public final BlurRenderer blurRenderer = new BlurRenderer(0);
    public final Path clipPath = new Path();
    /**
     * Top of the region badges may draw in; NaN means no top clip.
     */
    public float clipTop = Float.NaN;
    public final RectF lastBounds = new RectF();
    public final RectF tempRect = new RectF();
    public final WeakHashMap drawableCache = new WeakHashMap<>();
    public final Path circlePath = new Path();
    public final int[] avatarLocation = new int[2];
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public LinearGradient ringGradient;
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    /**
     * Its target is cast to ShareLinkFragment on every draw and tap, so it must hold one for this
     * view to work.
     */
    public final WireWriter host;
    public final int[] screenLocation = new int[2];
    /**
     * This view's own screen position, refreshed before badges and the thumb are placed.
     */
    public final int[] parentLocation = new int[2];
    public float scrollbarAlpha;
    /**
     * Only its NaN state is read here; NaN hides the scrollbar.
     */
    public float scrollOffset = Float.NaN;
    public float thumbOpacity = 0.45f;
    public final int[] thumbLocation = new int[2];
    public final RectF thumbRect = new RectF();

    /**
     * Count text is centred horizontally so that drawing at x = 0 centres it on the badge.
     */
    public AvatarStackView(Activity context, WireWriter host) {
        super(context);
        this.host = host;
        countPaint.setTypeface(AndroidUtilities.getTypeface());
        countPaint.setTextSize(AndroidUtilities.dp(10.0f));
        countPaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public static long elapsedMillis() {
        return System.currentTimeMillis() - startMillis;
    }

    /**
     * Eases state[1] toward state[0] over 180 ms from the start time state[2] with a cubic
     * ease-out. For example, 90 ms into a 0 to 1 fade, t = 0.5, remaining = 0.5, and the result is
     * 1 − 0.125 = 0.875.
     */
    public static float animatedValue(final float[] state, long now) {
        final float t = Math.min(1f, (now - (long) state[2]) / 180f);
        final float from = state[1];
        final float span = state[0] - from;
        // A start time later than `now` gives a negative t, which is clamped so the start value is
        // returned.
        final float remaining = 1f - Math.max(0f, Math.min(1f, t));
        return from + span * (1f - remaining * remaining * remaining);
    }

    /**
     * Recursively visits every visible child of `parent` and updates each keyed avatar's fade,
     * scale and number state. It draws a badge holding the avatar's 1-based position among the
     * distinct selected keys. It returns true while any of these animations is running, so the
     * caller keeps redrawing. `parentLocation` must already hold this view's screen position.
     */
    public final boolean drawAvatars(final android.graphics.Canvas canvas, final ViewGroup parent, final List<String> visibleIds, long now) {
        boolean changed = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            // Only non-keyed groups are searched further; a keyed view's own children are not
            // visited.
            if (!(child instanceof final KeyedAvatarView avatarView)) {
                if (child instanceof final ViewGroup nested) {
                    changed |= drawAvatars(canvas, nested, visibleIds, now);
                }
                continue;
            }
            final String id = avatarView.getKey();
            if (id == null) {
                continue;
            }
            // indexOf finds the first match, and duplicates of a key share one state entry because
            // states are stored by key.
            final int index = visibleIds.indexOf(id);
            float[] state = animStates.get(id);

            if (index >= 0) {
                // position among the distinct keys, 1-based
                int order = 0;
                // Skips keys already seen earlier. For example, with [a, b, a, c], key c is at
                // index 3, only a and b count as first occurrences, so order is 2 and the badge
                // shows 3.
                for (int n = 0; n < index; n++) {
                    if (visibleIds.indexOf(visibleIds.get(n)) == n) {
                        ++order;
                    }
                }
                final int nextIndex = order + 1;
                // A new state fades in from 0 starting now. Both index slots are equal and
                // state[5] is 0, meaning no number crossfade is running.
                if (state == null) {
                    state = new float[]{1f, 0f, now, nextIndex, nextIndex, 0f};
                    animStates.put(id, state);
                } else {
                    // Retargeting starts from the current animated value, so a fade reversed
                    // midway continues from where it is instead of jumping.
                    if (state[0] != 1f) {
                        state[1] = animatedValue(state, now);
                        state[0] = 1f;
                        state[2] = now;
                    }
                    // A changed number keeps the old one and stamps the time, which starts a 200
                    // ms crossfade below.
                    if (state[3] != nextIndex) {
                        state[4] = state[3];
                        state[3] = nextIndex;
                        state[5] = now;
                    }
                }
            } else if (state != null && state[0] != 0f) {
                state[1] = animatedValue(state, now);
                state[0] = 0f;
                state[2] = now;
            }

            final float opacity = state == null ? 0f : animatedValue(state, now);
            // The state is dropped once fully faded out, while this frame still uses the computed
            // opacity; if the key returns, it gets a fresh state.
            if (state != null && opacity < 0.001f && state[0] == 0f) {
                animStates.remove(id);
            }
            // A selected avatar shrinks to 90%; for example, opacity 1 gives scale 0.9, and
            // opacity 0 restores 1.
            final float targetScale = 1f - 0.1f * opacity;
            if (Math.abs(avatarView.scale - targetScale) > 0.0005f) {
                avatarView.scale = targetScale;
                avatarView.invalidate();
                if (avatarView.getParent() instanceof View) {
                    ((View) avatarView.getParent()).invalidate();
                }
            }
            if (child.getAlpha() != 1f) {
                child.setAlpha(1f);
            }
            // Keeps frames coming for 200 ms after a fade or number change starts.
            if (state != null && (now - (long) state[2] < 200L || state[5] != 0f && now - (long) state[5] < 200L)) {
                changed = true;
            }
            if (opacity <= 0.004f || state == null) {
                continue;
            }
            // Offsets are relative to this view, because `parentLocation` holds this view's screen
            // position.
            child.getLocationOnScreen(screenLocation);
            final float offsetX = screenLocation[0] - parentLocation[0];
            final float offsetY = screenLocation[1] - parentLocation[1];
            final float avatarWidth = child.getWidth();
            child.getHeight();
            float ringScale;
            // While appearing, the badge scale follows a damped spring that overshoots; while
            // disappearing, it shrinks linearly with opacity from 1 to 0.6.
            if (state[0] == 1f) {
                // damped spring overshoot while appearing
                final double progress = (float) (now - (long) state[2]) / 1000.0;
                float spring;
                if (progress <= 0.0) {
                    spring = 0f;
                } else {
                    // The oscillation period is 0.3 s with damping ratio 0.55, and 0.6975 is 1 −
                    // 0.55². The spring is 0 at the start and settles at 1, so ringScale moves
                    // from 0.6 through values above 1 back to 1.
                    final double omega = 6.283185307179586 / 0.3f;
                    final double dampedOmega = omega / Math.sqrt(0.6975f);
                    final double decay = Math.exp(-0.55f * dampedOmega * progress);
                    final double angle = progress * omega;
                    final double cosComp = Math.cos(angle);
                    spring = (float) (1.0 - (Math.sin(angle) * (0.55f * dampedOmega / omega) + cosComp) * decay);
                }
                ringScale = spring * 0.4f + 0.6f;
            } else {
                ringScale = 0.4f * opacity + 0.6f;
            }
            // Keeps frames coming for 600 ms so the spring can settle.
            if (state[0] == 1f && now - (long) state[2] < 600L) {
                changed = true;
            }
            // Badge centre is 9.5dp in from the child's top-right corner.
            final float centerX = offsetX + avatarWidth - AndroidUtilities.dp(9.5f);
            final float centerY = offsetY + AndroidUtilities.dp(9.5f);
            // Alpha reaches full strength at opacity 1/1.2 ≈ 0.83.
            float alpha = Math.min(1f, opacity * 1.2f);
            final float lift = offsetY + AndroidUtilities.dp(9.5f);
            float visibility = 1f;
            // Smoothstep fade over the last 10dp above `listBottom`. For example, a badge centre
            // 5dp above it gives p = 0.5 and visibility 0.5; at `listBottom` it is 0.
            if (!Float.isNaN(listBottom)) {
                final float height = AndroidUtilities.dp(10.0f);
                final float p = Math.max(0f, Math.min(1f, (lift - (listBottom - height)) / height));
                visibility = 1f - p * p * (3f - 2f * p);
            }
            alpha *= visibility;
            if (alpha <= 0.004f || ringScale <= 0.01f) {
                continue;
            }
            final float radius = AndroidUtilities.dp(8.0f);
            if (ringGradient == null) {
                ringGradient = new LinearGradient(0f, -radius, 0f, radius, 1946157055, 536870911, Shader.TileMode.CLAMP);
                ringPaint.setStyle(Paint.Style.STROKE);
                ringPaint.setShader(ringGradient);
            }

            // Outer save moves to the badge centre and scales it; it is undone by the restore at
            // the end of the loop body.
            canvas.save();
            canvas.translate(centerX, centerY);
            canvas.scale(ringScale, ringScale);
            circlePath.rewind();
            circlePath.addCircle(0f, 0f, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(circlePath);
            // An alpha layer is only used when the badge is partly transparent; the matching
            // restore is the conditional one after the fill.
            if (alpha < 0.999f) {
                canvas.saveLayerAlpha(-radius, -radius, radius, radius, (int) (alpha * 255f));
            }
            ((ShareLinkFragment) host.target).previewView.getLocationOnScreen(avatarLocation);
            // Undoes the badge transform so the backdrop is drawn in view coordinates while
            // staying clipped to the circle.
            canvas.scale(1f / ringScale, 1f / ringScale);
            canvas.translate(-centerX, -centerY);
            // Offset of this view from the preview view; translating by its negative lines the
            // preview's content up with this view.
            final float relativeX = parentLocation[0] - avatarLocation[0];
            final float relativeY = parentLocation[1] - avatarLocation[1];
            final ChatThemeView theme = ((ShareLinkFragment) host.target).previewView;
            // drawBackdrop's result picks the branch: a bitmap when it returns false and a bitmap
            // exists; a render node on Android 12 or later when it returns true; otherwise a flat
            // colour. The second test calls drawBackdrop again.
            if (!theme.drawBackdrop(canvas) && theme.previewBitmap != null) {
                canvas.save();
                canvas.translate(-relativeX, -relativeY);
                final Bitmap bitmap = theme.previewBitmap;
                if (bitmap != null) {
                    theme.drawBitmap(canvas, bitmap);
                }
                canvas.restore();
            } else if (RenderNodeUtils.isAndroid12OrLater() && theme.drawBackdrop(canvas)) {
                canvas.save();
                canvas.translate(-relativeX, -relativeY);
                final Object node = theme.previewObject;
                canvas.save();
                canvas.scale(9f, 9f);
                RenderNodeUtils.drawRenderNode(canvas, node);
                canvas.restore();
                canvas.restore();
            } else {
                final PaletteColor colors = theme.palette;
                // Halfway blend of the palette's two colours, drawn with alpha 224 of 255.
                final int color = colors != null ? ColorUtils.blend(0.5f, colors.primary, colors.secondary) : -12947803;
                canvas.drawColor(ColorUtils.withAlpha(color, 224));
            }
            // Reapplies the badge transform so the tint circle lines up with the clip.
            canvas.translate(centerX, centerY);
            canvas.scale(ringScale, ringScale);
            fillPaint.setColor(788529151);
            canvas.drawCircle(0f, 0f, radius, fillPaint);
            if (alpha < 0.999f) {
                canvas.restore();
            }
            // Removes the circle clip but keeps the badge transform, so the ring and number are
            // drawn unclipped around the centre.
            canvas.restore();
            strokePaint.setStrokeWidth(AndroidUtilities.dpf(0.6f));
            strokePaint.setColor(1207959551);
            strokePaint.setAlpha((int) (71f * alpha));
            // Inset by half the 0.6dp stroke width so the ring stays within the radius.
            canvas.drawCircle(0f, 0f, radius - AndroidUtilities.dpf(0.3f), strokePaint);
            countPaint.setTextSize(AndroidUtilities.dp(10.0f));
            countPaint.setColor(-1);
            countPaint.getFontMetrics(fontMetrics);
            // Baseline offset that centres the digits vertically on the badge centre.
            final float textOffset = -(fontMetrics.ascent + fontMetrics.descent) / 2f;
            // The number crossfade runs 200 ms: the old number rises up to 4dp while fading out,
            // and the new one rises from 4dp below while fading in. At 100 ms both are at half
            // alpha, 2dp off centre.
            final float crossfade = state[5] == 0f ? 1f : Math.min(1f, (now - (long) state[5]) / 200f);
            if (crossfade < 1f) {
                final float oldAlpha = (1f - crossfade) * alpha;
                countPaint.setShadowLayer(AndroidUtilities.dpf(1.5f), 0f, AndroidUtilities.dpf(0.5f), Color.argb((int) (oldAlpha * 89f), 0, 0, 0));
                countPaint.setAlpha((int) (oldAlpha * 255f));
                final int oldIndex = (int) state[4];
                // Numbers 0 to 99 reuse cached strings; other numbers are formatted each time.
                final String oldValue = oldIndex >= 0 && oldIndex < numberCache.length ? numberCache[oldIndex] != null ? numberCache[oldIndex] : String.valueOf(oldIndex) : String.valueOf(oldIndex);
                if (oldIndex >= 0 && oldIndex < numberCache.length) {
                    numberCache[oldIndex] = oldValue;
                }
                canvas.drawText(oldValue, 0f, textOffset - AndroidUtilities.dp(4.0f) * crossfade, countPaint);
            }
            final float newAlpha = alpha * crossfade;
            countPaint.setShadowLayer(AndroidUtilities.dpf(1.5f), 0f, AndroidUtilities.dpf(0.5f), Color.argb((int) (newAlpha * 89f), 0, 0, 0));
            countPaint.setAlpha((int) (newAlpha * 255f));
            final int newIndex = (int) state[3];
            final String newValue = newIndex >= 0 && newIndex < numberCache.length ? numberCache[newIndex] != null ? numberCache[newIndex] : String.valueOf(newIndex) : String.valueOf(newIndex);
            if (newIndex >= 0 && newIndex < numberCache.length) {
                numberCache[newIndex] = newValue;
            }
            canvas.drawText(newValue, 0f, textOffset + (1f - crossfade) * AndroidUtilities.dp(4.0f), countPaint);
            // Cleared so the shadow does not carry over to the next badge's setup or other uses of
            // this paint.
            countPaint.clearShadowLayer();
            canvas.restore();
        }
        return changed;
    }

    /**
     * Runs the whole frame in order: badges, scrollbar, pill reconciliation and drawing, then
     * invalidation. The badge step uses the pill bounds from the previous frame, because `bounds`
     * is only recomputed later in this method.
     */
    @Override
    public final void onDraw(android.graphics.Canvas canvas) {
        final ShareLinkFragment renderer = (ShareLinkFragment) host.target;
        final ArrayList<String> visibleIds = renderer.previewView.selectedItems;
        final long now = elapsedMillis();
        boolean changed = false;
        if (container != null) {
            getLocationOnScreen(parentLocation);
            canvas.save();
            if (!Float.isNaN(clipTop)) {
                canvas.clipRect(0f, clipTop, getWidth(), getHeight());
            }
            // Cuts the pill's rounded rectangle out of the badge area so badges never draw under
            // the pill.
            if (stackProgress > 0.003f && !bounds.isEmpty()) {
                clipPath.rewind();
                clipPath.addRoundRect(bounds, bounds.height() / 2f, bounds.height() / 2f, Path.Direction.CW);
                RenderNodeUtils.clipOutPath(canvas, clipPath);
            }
            changed |= drawAvatars(canvas, container, visibleIds, now);
            canvas.restore();
        }

        // Step length is clamped to 64 ms, so a long pause does not make one huge step.
        final long frameDeltaMs = lastDrawTime == 0L ? 16L : Math.min(64L, now - lastDrawTime);
        // After a gap of more than 200 ms, the scrollbar alpha jumps straight to its target
        // instead of animating.
        if (lastDrawTime != 0L && now - lastDrawTime > 200L) {
            final boolean recentTouch = expanded || now - lastScrollTime < 900L;
            scrollbarAlpha = recentTouch ? 1f : 0f;
        }
        lastDrawTime = now;

        boolean scrollbarChanged = false;
        if (scrollList != null && !Float.isNaN(scrollOffset) && !Float.isNaN(listBottom) && scrollList.showScrollbar) {
            final boolean visible = expanded || now - lastScrollTime < 900L;
            final float targetAlpha = visible ? 1f : 0f;
            // Fading in and fading out pass different time values (120 and 250) to Easing.settle.
            if (scrollbarAlpha < targetAlpha) {
                scrollbarAlpha = Easing.settle(frameDeltaMs, 120f, scrollbarAlpha, targetAlpha);
            } else if (scrollbarAlpha > targetAlpha) {
                scrollbarAlpha = Easing.settle(frameDeltaMs, 250f, scrollbarAlpha, targetAlpha);
            }
            final float targetThumbOpacity = expanded ? 0.6f : 0.45f;
            // Exponential approach; a step of 80 ms or longer reaches the target at once.
            thumbOpacity += (targetThumbOpacity - thumbOpacity) * Math.min(1f, (float) frameDeltaMs / 80f);
            // True whenever the scrollbar is active or still visible, so frames keep coming.
            scrollbarChanged = visible || scrollbarAlpha > 0f || Math.abs(thumbOpacity - targetThumbOpacity) > 0.004f;

            if (!(scrollbarAlpha <= 0.004f)) {
                final int scrollRange = scrollList.computeVerticalScrollRange();
                final int scrollExtent = scrollList.computeVerticalScrollExtent();
                final int scrollOffsetValue = scrollList.computeVerticalScrollOffset();
                // Needs scrollable content and a positive extent; this also keeps the division by
                // (range − extent) below from reaching zero.
                if (scrollRange > scrollExtent && scrollExtent > 0) {
                    scrollList.getLocationOnScreen(thumbLocation);
                    getLocationOnScreen(parentLocation);
                    // The track starts at the list's top padding in this view's coordinates. It
                    // ends 10dp above `listBottom`, or 6dp above the pill once the pill is more
                    // than half shown.
                    float top = scrollList.getPaddingTop() + (thumbLocation[1] - parentLocation[1]);
                    float trackBottom = listBottom - AndroidUtilities.dp(10.0f);
                    if (stackProgress > 0.5f && !bounds.isEmpty()) {
                        trackBottom = Math.min(trackBottom, bounds.top - AndroidUtilities.dp(6.0f));
                    }
                    final float trackHeight = trackBottom - top;
                    // Tracks of 30dp or less get no thumb.
                    if (!(trackHeight <= AndroidUtilities.dp(30.0f))) {
                        // The thumb height matches the visible share of the content but is at
                        // least 28dp. For example, a 300px track with extent 500 and range 2000
                        // gives 75px.
                        final float thumbHeight = Math.max(AndroidUtilities.dp(28.0f), trackHeight * scrollExtent / scrollRange);
                        final float progress = Math.max(0f, Math.min(1f, (float) scrollOffsetValue / (scrollRange - scrollExtent)));
                        final float thumbTop = ValueUtils.diffScaleOffset(trackHeight, thumbHeight, progress, top);
                        // The thumb is 3dp wide and sits 3dp from the right edge.
                        final float thumbRight = getWidth() - AndroidUtilities.dp(3.0f);
                        final float thumbLeft = thumbRight - AndroidUtilities.dp(3.0f);
                        thumbRect.set(thumbLeft, thumbTop, thumbRight, thumbTop + thumbHeight);
                        fillPaint.setColor(-1);
                        fillPaint.setAlpha((int) (thumbOpacity * 255f * scrollbarAlpha));
                        canvas.drawRoundRect(thumbRect, AndroidUtilities.dpf(1.5f), AndroidUtilities.dpf(1.5f), fillPaint);
                    }
                }
            }
        }
        changed = changed || scrollbarChanged;
        visibleItems.clear();
        // Each selected id takes the first unremoved item with that id not already used, so
        // repeated ids get separate items; unmatched ids get a new item with a NaN position.
        for (int i = 0; i < visibleIds.size(); i++) {
            final String id = visibleIds.get(i);
            AvatarItem item = null;
            for (int n = 0; n < items.size(); n++) {
                final AvatarItem candidate = items.get(n);
                if (!candidate.removed && !visibleItems.contains(candidate) && candidate.id.equals(id)) {
                    item = candidate;
                    break;
                }
            }
            if (item == null) {
                item = new AvatarItem();
                item.positionX = Float.NaN;
                item.id = id;
            }
            visibleItems.add(item);
        }
        // Items no selection entry claimed start fading out.
        for (int i = 0; i < items.size(); i++) {
            final AvatarItem item = items.get(i);
            if (!item.removed && !visibleItems.contains(item)) {
                item.removed = true;
            }
        }
        // removed items keep roughly their old slot while fading out
        sortedItems.clear();
        sortedItems.addAll(visibleItems);
        // A removed item goes back to its old index, or to the end if that index is past the
        // current size.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).removed) {
                sortedItems.add(Math.min(i, sortedItems.size()), items.get(i));
            }
        }
        items.clear();
        items.addAll(sortedItems);

        int liveItems = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).removed) {
                ++liveItems;
            }
        }
        // For example, 3 live items give 3 × 34dp + 16dp = 118dp.
        final float targetStackWidth = liveItems == 0 ? AndroidUtilities.dp(50.0f) : liveItems * AndroidUtilities.dp(34.0f) + AndroidUtilities.dp(16.0f);
        // A NaN or zero width snaps straight to the target instead of animating.
        stackWidth = Float.isNaN(stackWidth) || stackWidth == 0f ? targetStackWidth : ValueUtils.diffScaleOffset(targetStackWidth, stackWidth, 0.25f, stackWidth);

        final float targetProgress = liveItems > 0 ? 1f : 0f;
        // Second timestamp, used only for the pill's progress step and clamped to 64 ms like the
        // scrollbar step.
        final long frameDelta = elapsedMillis();
        final float animStepMs = lastFrameTime == 0L ? 16f : Math.min(64f, frameDelta - lastFrameTime);
        lastFrameTime = frameDelta;
        // Both directions use the same 260 time value.
        if (stackProgress < targetProgress) {
            stackProgress = Easing.settle(animStepMs, 260f, stackProgress, targetProgress);
        } else if (stackProgress > targetProgress) {
            stackProgress = Easing.settle(animStepMs, 260f, stackProgress, targetProgress);
        }

        // The pill is drawn while it is still visible or while any item, live or fading, remains.
        if (stackProgress > 0.003f || !items.isEmpty()) {
            final float collapsedWidth = AndroidUtilities.dp(44.0f);
            final float centerX = getWidth() / 2f;
            final float t = stackProgress;
            // Ease-in-out quadratic: t = 0.25 gives 0.125, and t = 0.75 gives 0.875.
            float eased = t < 0.5f ? 2f * t * t : 1f - (float) Math.pow(-2f * t + 2f, 2.0) / 2f;
            float width = collapsedWidth;
            // The pill stays 44dp wide until eased progress reaches 0.4, then widens toward
            // `stackWidth`.
            if (eased >= 0.4f) {
                width = ValueUtils.diffScaleOffset(stackWidth, collapsedWidth, (eased - 0.4f) / 0.6f, collapsedWidth);
            }
            float scale;
            if (eased >= 0.4f) {
                scale = 1f;
            } else {
                scale = StringFormatter.mapRange(eased, 0.4f, 0.39999998f, 0.6f);
            }
            // Alpha rises linearly over eased 0 to 0.4 and is 1 after that.
            final float alpha = eased >= 0.4f ? 1f : eased / 0.4f;
            contentAlpha = alpha;
            // Avatars shrink with the pill while it is narrower than its full stack width.
            final float avatarScale = Math.min(1f, width / Math.max(1f, stackWidth)) * scale;
            // The pill is centred horizontally, and its 44dp-tall centre sits 18.67dp plus half
            // that height above the bottom.
            final float centerY = getHeight() - AndroidUtilities.dpf(18.666666f) - collapsedWidth / 2f;
            final float halfWidth = width * scale / 2f;
            final float halfHeight = scale * collapsedWidth / 2f;
            bounds.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
            final float radius = bounds.height() / 2f;
            PaletteColor colors = renderer.previewView.palette;
            // Uses the palette accent, or a fallback colour, with its own alpha scaled by the
            // pill's fade.
            fillPaint.setColor(colors != null ? colors.accent : 872415231);
            colors = renderer.previewView.palette;
            fillPaint.setAlpha((int) (Color.alpha(colors != null ? colors.accent : 872415231) * alpha));
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
            fillPaint.setColor(872415231);
            fillPaint.setAlpha((int) (51f * alpha));
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
            blurRenderer.draw(radius, alpha, 0, canvas, bounds);
            canvas.save();
            // Avatars are clipped to the pill's rectangle.
            canvas.clipRect(bounds);

            int visibleIndex = 0;
            for (int i = 0; i < items.size(); i++) {
                final AvatarItem item = items.get(i);
                // Slots are 34dp apart, starting 8dp inside the stack's left edge.
                final float startX = centerX - stackWidth / 2f + AndroidUtilities.dp(8.0f);
                // `visibleIndex` counts only live items before this one, so a removed item targets
                // the slot of the next live item.
                final float targetX = ButtonFactory.positionFor(visibleIndex, 0.5f, AndroidUtilities.dp(34.0f), startX);
                if (!item.removed) {
                    ++visibleIndex;
                }

                // A new item starts at its target and so does not slide in.
                if (Float.isNaN(item.positionX)) {
                    item.positionX = targetX;
                }
                // Removed items stop moving and only shrink.
                if (!item.removed) {
                    final float positionX = item.positionX;
                    item.positionX = ValueUtils.diffScaleOffset(targetX, positionX, 0.3f, positionX);
                }
                final float targetItemProgress = item.removed ? 0f : 1f;
                final float previousProgress = item.progress;
                item.progress = ValueUtils.diffScaleOffset(targetItemProgress, previousProgress, 0.28f, previousProgress);
                // Keeps frames coming until every item's size and position have settled.
                if (Math.abs(item.progress - targetItemProgress) > 0.004f || Math.abs(targetX - item.positionX) > 0.5f) {
                    changed = true;
                }

                final String id = item.id;
                final Drawable drawable = renderer.previewView.getAvatarDrawable(id);
                if (drawable == null) {
                    continue;
                }

                float previewScale;
                // Removed items scale down with their progress; appearing items ease with an
                // overshoot until progress reaches 1.
                if (item.removed) {
                    previewScale = item.progress;
                } else if (item.progress >= 1f) {
                    previewScale = 1f;
                } else {
                    final float u = item.progress - 1f;
                    previewScale = ValueUtils.mulAddLinear(u, 1.4f, u, 2.4f * u * u * u + 1f);
                }
                final float avatarSize = AndroidUtilities.dp(26.0f) * previewScale * avatarScale;
                // Avatars under one pixel are skipped.
                if (avatarSize < 1f) {
                    continue;
                }
                drawable.setAlpha(255);
                final float animX = ValueUtils.diffScaleOffset(item.positionX, centerX, avatarScale, centerX);
                drawable.setBounds(
                        (int) (animX - avatarSize / 2f),
                        (int) (bounds.centerY() - avatarSize / 2f),
                        (int) (animX + avatarSize / 2f),
                        (int) (bounds.centerY() + avatarSize / 2f));
                StickerPanel.drawTinted(canvas, drawable);
            }

            canvas.restore();
            // Iterates backwards so removals do not shift indices still to be visited; items are
            // dropped once under 0.02 progress.
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).removed && items.get(i).progress < 0.02f) {
                    items.remove(i);
                }
            }
            if (Math.abs(stackWidth - targetStackWidth) > 0.5f || Math.abs(stackProgress - targetProgress) > 0.003f) {
                changed = true;
            }
        }

        // The container is invalidated when the pill moves or resizes, because its badges are
        // clipped against the pill.
        if (stackProgress != lastProgress || !bounds.equals(lastBounds)) {
            lastProgress = stackProgress;
            lastBounds.set(bounds);
            if (container != null) {
                container.invalidate();
            }
        }

        // Frames are requested every frame while anything is selected or any item remains, not
        // only while animating.
        if (changed || !items.isEmpty() || !visibleIds.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Returning false tells the framework this view's alpha can be applied without an offscreen
     * buffer.
     */
    @Override
    public final boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * Touches count only inside the pill once it is at least half shown. On release, the first
     * live avatar within 17dp horizontally of the touch has the selection entry at its position
     * among live items removed. Taps elsewhere in the pill are consumed with no effect.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (stackProgress < 0.5f) {
            return false;
        }
        final float x = event.getX();
        final float y = event.getY();
        if (!bounds.contains(x, y)) {
            return false;
        }
        // Consuming down and move events inside the pill is what lets the release reach this view.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        int liveIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            final AvatarItem item = items.get(i);
            if (!item.removed) {
                if (Math.abs(event.getX() - item.positionX) < AndroidUtilities.dp(34.0f) / 2f) {
                    final ChatThemeView theme = ((ShareLinkFragment) host.target).previewView;
                    // Guards against the selection having fewer entries than the live items.
                    if (liveIndex >= 0 && liveIndex < theme.selectedItems.size()) {
                        theme.selectedItems.remove(liveIndex);
                        theme.refresh();
                        theme.notifyChanged();
                    }
                    invalidate();
                    return true;
                }
                ++liveIndex;
            }
        }
        return true;
    }
}
