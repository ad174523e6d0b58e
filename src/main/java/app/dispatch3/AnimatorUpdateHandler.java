/*
 * Routes each animator frame to one of many update bodies chosen by the int kind fixed at
 * construction, casting the two captured objects, target and payload, to whatever types that case
 * expects. Most cases read the animated value (a Float, or an Integer in cases 8, 16, 20 and 24),
 * write it into a field, alpha, translation or scale, then invalidate a view so it redraws. Every
 * kind outside 0 to 27 falls to the default, which rebuilds a two-colour gradient. Kind and
 * objects must be paired by the caller, since a mismatch surfaces as a ClassCastException on the
 * first frame.
 */
package app.dispatch3;

import android.animation.ValueAnimator;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.tasks3.AnimatedItem;
import animators.ItemAnimations;
import canvas.LayerView;
import canvas.ProgressState;
import canvas.ProgressView;
import colors.ColorBlender;
import controllers.ViewController;
import delegates.ActionDelegate;
import app.ui.callbacks.DialogEntry;
import dialogs.IndexedRunnable;
import drawables.GradientBackgroundDrawable;
import effects.RenderFlags;
import effects.ViewFader;
import filters.ColorFilterCache;
import app.websocket.FailureHandler;
import layers.ItemLayer;
import layers.ShapeLayer;
import values.IntValueHolder;
import wrappers.ControllerWrapper;

import org.telegram.messenger.e0_2;
import org.telegram.messenger.hy;
import org.telegram.messenger.r_2;
import org.telegram.ui.Cells.t0_2;
import org.telegram.ui.Cells.u0_2;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.e9_2;
import org.telegram.ui.Components.ja_2;
import org.telegram.ui.Components.ks;
import org.telegram.ui.Components.lv0;
import org.telegram.ui.Components.mv0;
import org.telegram.ui.Components.pk;
import org.telegram.ui.Components.rh_2;
import org.telegram.ui.Components.ug_2;
import org.telegram.ui.Components.ya_2;
import org.telegram.ui.Components.voip.g3_2;
import org.telegram.ui.Components.voip.h1_2;
import org.telegram.ui.Components.voip.j0_2;
import org.telegram.ui.Components.voip.s2_2;
import org.telegram.ui.Components.voip.v2_2;
import org.telegram.ui.Components.voip.x_2;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.Stories.ProfileStoriesView;
import org.telegram.ui.gn;
import org.telegram.ui.gx;
import org.telegram.ui.hx;
import org.telegram.ui.kv;
import org.telegram.ui.oc1;
import org.telegram.ui.vn;

/**
 * Generic {@link ValueAnimator.AnimatorUpdateListener} that dispatches on a pre-bound {@code int}
 * ID ({@link #kind}) to a type-specific update body.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
	/**
	 * Dispatch selector.
	 */
	public final int kind;

	/**
	 * First captured object.
	 */
	public final Object target;

	/**
	 * Second captured object.
	 */
	public final Object payload;

	/**
	 * Values are stored as given; nothing here checks that target and payload fit the types that
	 * kind will cast them to.
	 */
	public AnimatorUpdateHandler(int kind, Object target, Object payload) {
		this.kind    = kind;
		this.target  = target;
		this.payload = payload;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		int kind = this.kind;
		int index;
		float value;
		switch (kind) {
			// The progress is written before refresh so the host redraws with this frame's value.
			case 0:
				((AnimatedEntryHost) this.target)
						.getClass();
				((AnimatedEntry) this.payload).progress =
						((Float) animator.getAnimatedValue()).floatValue();
				((AnimatedEntryHost) this.target)
						.refresh();
				return;
			case 1:
				// The value is read once per frame and applied to every view in the payload list;
				// an empty list still invalidates the host content view.
				for (value = ((Float) animator.getAnimatedValue()).floatValue(),
				     index = 0; index < ((ArrayList) this.payload).size(); ++index) {
					ViewFader
							.apply((View) ((ArrayList) this.payload).get(index), value);
				}

				((ViewFader) this.target).host.contentView
						.invalidate();
				return;
			case 2:
				((DialogEntry) this.target)
						.getClass();
				// Cross-fade: at value 0.5 the payload view has alpha 0.5 and is shifted up by
				// half the L(5) offset, while nextView has alpha 0.5 and still sits half that
				// offset below; at 1 only nextView shows, at rest.
				value = ((Float) animator.getAnimatedValue()).floatValue();
				((View) this.payload)
						.setAlpha(1.0F - value);
				((View) this.payload)
						.setTranslationY(-e0_2.L(5.0F) * value);
				((DialogEntry) this.target).nextView
						.setAlpha(value);
				((DialogEntry) this.target).nextView
						.setTranslationY(e0_2.L(5.0F) * (1.0F - value));
				return;
			case 3:
				value = ((Float) animator.getAnimatedValue()).floatValue();
				// The one-element boolean array is a latch shared with the creator of this
				// handler: the first frame past 0.2 sets it, so the block runs at most once while
				// it stays set, although later frames also exceed 0.2. W is then clamped to at
				// most 1.
				if (!((boolean[]) this.payload)[0] && value > 0.2F) {
					((boolean[]) this.payload)[0] = true;
					// The delayed IndexedRunnable is posted 180 ms later, and only when hy.o()
					// returns a positive value.
					if (hy
							.o() > 0) {
						e0_2.Z3
								((ProfileStoriesView) this.target);
						e0_2.f3
								(new IndexedRunnable
										((ProfileStoriesView) this.target, 7), 180L);
					}
				}

				((ProfileStoriesView) this.target).W = Math.min(1.0F, value);
				((ProfileStoriesView) this.target)
						.invalidate();
				return;
			// Target alpha follows the value and payload alpha its complement, so the two sum to 1
			// on every frame.
			case 4:
				((TextView) this.target)
						.setAlpha
								(((Float)
										animator
												.getAnimatedValue()).floatValue());
				((TextView) this.payload)
						.setAlpha(1.0F - ((Float) animator
								.getAnimatedValue()).floatValue
								());
				return;
			case 5:
				((LayerView) this.target)
						.getClass();
				((ItemLayer) this.payload).alpha =
						(int) ((Float) animator
								.getAnimatedValue()).floatValue
								();

				// The payload layer's alpha is the Float truncated to int; every other layer is
				// dimmed by what the payload takes.
				for (index = 0; index < ((LayerView) this.target)
						.items.size(); ++index) {
					ItemLayer layer = (ItemLayer) ((LayerView) this.target)
							.items.get(index);
					if (layer != this.payload) {
						// Example: baseAlpha 200 and payload alpha 51 give 200 / 255 * 204 = 160.
						layer.alpha =
								(int) ((float) layer.baseAlpha / 255.0F
										* (float)
										(255 - ((ItemLayer) this.payload).alpha));
					}
				}

				((LayerView) this.target)
						.invalidate();
				return;
			case 6:
				((LayerView) this.target)
						.getClass();
				value = ((Float) animator.getAnimatedValue()).floatValue();

				for (index = 0; index < ((LayerView) this
						.target).shapes.size(); ++index) {
					ShapeLayer shape = (ShapeLayer) ((LayerView) this
							.target).shapes.get(index);
					// Reference comparison picks out the payload: it fades in to value * 255,
					// while any other shape fades out from its baseAlpha, so value 0.25 turns
					// baseAlpha 200 into 150.
					if (shape == this.payload) {
						((ShapeLayer) this.payload).alpha =
								(int) (value * 255.0F);
					} else {
						shape.alpha =
								(int) (
										(1.0F - value) * (float)
												shape.baseAlpha);
					}
				}

				((LayerView) this.target)
						.invalidate();
				return;
			case 7:
				((ProgressView) this.target)
						.getClass();
				((ProgressState) this.payload).progress =
						((Float) animator
								.getAnimatedValue()).floatValue
								();
				((ProgressView) this.target)
						.invalidate();
				return;
			// The assignment expression stores the Integer in the holder and passes that same
			// number to the delegate's update.
			case 8:
				((IntValueHolder) this.target)
						.getClass();
				((ActionDelegate)
						this.payload).update(((IntValueHolder)
								this.target).value =
						(Integer) animator
								.getAnimatedValue());
				return;
			case 9:
				((t0_2) this.target)
						.c =
						(Float) animator
								.getAnimatedValue();
				((u0_2) this.payload)
						.invalidate();
				return;
			// Progress lives in payload.ra and every later line reads it back; target's o1 moves
			// from L(8) below to rest while its avatar scales from 0.8 to 1 and fades in, and
			// payload's o1 moves up by up to L(8) while its avatar shrinks and fades out.
			case 10:
				((gn) this.payload)
						.ra =
						((Float) animator
								.getAnimatedValue()).floatValue
								();
				((gn) this.payload)
						.fragmentView.invalidate();
				((gn) this.payload)
						.z0.invalidate();
				value = e0_2.L(8.0F) *
						(1.0F - ((gn) this.payload)
								.ra);
				((gn) this.target)
						.o1.setTranslationY(value);
				((gn) this.target)
						.o1.getAvatarImageView()
						.setTranslationY(-value);

				// At ra 0.5 both avatars are at scale 0.9 and alpha 0.5.
				value = -e0_2.L(8.0F) *
						((gn) this.payload)
								.ra;
				((gn) this.payload)
						.o1.setTranslationY(value);
				((gn) this.payload)
						.o1.getAvatarImageView()
						.setTranslationY(-value);

				((gn) this.target)
						.o1.getAvatarImageView().setScaleX(
								0.2F * ((gn) this.payload).ra
										+ 0.8F);
				((gn) this.target)
						.o1.getAvatarImageView().setScaleY
								(0.2F * ((gn) this.payload).ra
										+ 0.8F);
				((gn) this.target)
						.o1.getAvatarImageView().setAlpha
								(((gn) this.payload).ra);
				((gn) this.payload)
						.o1.getAvatarImageView().setScaleX
								(0.2F * (1.0F - ((gn) this.payload)
										.ra) + 0.8F);
				((gn) this.payload)
						.o1.getAvatarImageView().setScaleY
								(0.2F * (1.0F - ((gn) this.payload)
										.ra) + 0.8F);
				((gn) this.payload)
						.o1.getAvatarImageView().setAlpha
								(1.0F - ((gn) this.payload)
										.ra);
				// a1 is optional and fades with the payload avatar only when present.
				if (((gn)
						this.payload).a1 != null) {
					((gn) this.payload)
							.a1.setAlpha
									(1.0F - ((gn) this.payload)
											.ra);
					return;
				}

				return;
			case 11:
				((vn) this.target)
						.getClass();
				value = ((Float) animator.getAnimatedValue()).floatValue();
				((vn) this.target)
						.N.setAlpha(value);
				View headerView = ((vn) this.target)
						.N;
				// Header N slides from minus half its height to 0, scales Y from 0.2 to 1 and
				// fades in; each payload view moves by the full height times (1 - value), so with
				// a 100-pixel header at value 0.5 the header is at -25 and the views at -50.
				float halfHeight =
						-((vn) this.target)
								.N.getHeight() /
								2.0F;
				headerView.setTranslationY(halfHeight * (1.0F - value));
				((vn) this.target)
						.N.setScaleY(0.2F + value * 0.8F);

				for (index = 0; index < ((ArrayList) this.payload).size(); ++index) {
					((View) ((ArrayList) this.payload).get(index)).setTranslationY(
							-((vn) this.target)
									.N.getHeight() * (1.0F - value));
				}

				return;
			case 12:
				value = ((Float) animator.getAnimatedValue()).floatValue();
				((e9_2) this.target)
						.setScaleX(value);
				((e9_2) this.target)
						.setScaleY(value);
				// Scale follows the animated value, but the fade below keys off the animated
				// fraction, which reuses the same local.
				value = animator.getAnimatedFraction();
				// Past a quarter of the run, and only while the payload's image receiver I() is
				// false, alpha falls linearly: 1.3333334 is 1 / 0.75, so alpha is 1 at fraction
				// 0.25, 0.5 at 0.625 and 0 at 1.
				if (value > 0.25F && !((e9_2) this.payload)
						.getImageReceiver().I()) {
					((e9_2) this.target)
							.setAlpha
									(1.0F - 1.3333334F * (value - 0.25F));
					return;
				}

				return;
			// Cases 13 and 14 forward the payload's current translation Y, not the animated value.
			case 13:
				((ja_2) this.target)
						.accept(((ya_2)
								this.payload).getTranslationY
								());
				return;
			case 14:
				((pk) this.target)
						.accept(((ya_2)
								this.payload).getTranslationY
								());
				return;
			case 15:
				((ug_2) this.target)
						.getClass();
				((ks) this.payload).setOffsetY
						(((Float) animator
								.getAnimatedValue()).floatValue
								());
				((ug_2) this.target)
						.c0.J1();
				// Reference equality between c0.s2 and c0.a2 gates the extra m call.
				if (((ug_2) this
						.target).c0.s2 == ((ug_2) this
						.target).c0.a2) {
					((ug_2) this.target).c0.a2
							.m(((ug_2) this.target).c0.f4);
					return;
				}

				return;
			case 16:
				((FailureHandler) this.target)
						.getClass();
				((r_2) this.payload).b =
						(Integer) animator
								.getAnimatedValue();

				for (index = 0; index < ((ArrayList) ((FailureHandler) this.target)
						.views).size(); ++index) {
					// The flag is checked per view; when it is set, no view redraws this frame
					// though b already holds the new value.
					if (!RenderFlags.suspended) {
						((View) ((ArrayList) ((FailureHandler) this.target)
								.views).get(index)).invalidate();
					}
				}

				return;
			case 17:
				((mv0) this.target)
						.getClass();
				value = ((Float) animator.getAnimatedValue()).floatValue();

				// Each slot of c is interpolated from e (value 0) to d (value 1), e.g. e 10, d 30,
				// value 0.25 gives 15; the loop bound is the payload array's length, so c, d and e
				// must be at least that long.
				for (index = 0; index < ((lv0[]) this.payload).length; ++index) {
					((mv0) this.target).c[index] = (1.0F - value) * ((mv0) this.target).e[index] + value * ((mv0) this.target).d[index];
				}

				((mv0) this.target)
						.invalidate();
				return;
			// The same target object is invalidated as a View after its x_2 payload's alpha
			// changes.
			case 18:
				((j0_2) this.target)
						.getClass();
				((x_2) this.payload).setAlpha(
						((Float) animator.getAnimatedValue()).floatValue());
				((View) this.target)
						.invalidate();
				return;
			// Target rises from L(8) below into place and fades in, while payload moves up by up
			// to L(6) and fades out.
			case 19:
				value = ((Float) animator.getAnimatedValue()).floatValue();
				((View) this.target)
						.setTranslationY(
								e0_2.L(8.0F) * (1.0F - value));
				((View) this.target)
						.setAlpha(value);
				((View) this.payload)
						.setTranslationY
								(-e0_2.L(6.0F) * value);
				((View) this.payload)
						.setAlpha(1.0F - value);
				return;
			case 20:
				((h1_2) this.payload).h =
						(Integer) animator
								.getAnimatedValue();
				((h1_2) this.payload)
						.c();
				// After h is stored, Q and, when non-null, P are paused only if flag R is set and
				// h lies in 0 to 2 or 180 to 182.
				if (((((h1_2)
						this.payload).h >= 0 && ((h1_2)
						this.payload).h <= 2) || ((h1_2)
						this.payload).h >= 180 && ((h1_2)
						this.payload).h <= 182) && ((v2_2)
								this.target).R) {
					((v2_2) this.target)
							.Q.pause();
					if (((v2_2) this.target)
							.P != null) {
						((v2_2) this.target)
								.P.pause();
						return;
					}
				}

				return;
			// g goes from e toward c and h from f toward d; with e 10, c 30 and value 0.5, g
			// becomes 20, the int cast truncating toward zero.
			case 21:
				((g3_2) this.target)
						.g =
						(int) ((float) ((g3_2) this.target)
								.e + ((Float) animator
								.getAnimatedValue()).floatValue() * (
								( (g3_2) this.target).c -
										((g3_2)
												this.target).e));

				((g3_2) this.target)
						.h =
						(int) ((float) ((g3_2) this.target)
								.f + ((Float) animator
								.getAnimatedValue()).floatValue() * (
								( (g3_2) this.target).d -
										((g3_2)
												this.target).f));

				((s2_2) this.payload).invalidate();
				return;
			case 22:
				hx.z1(((kv) this.target).M,
						(gx) this.payload, (Float) animator
								.getAnimatedValue());
				return;
			case 23:
				((PhotoViewer) this.target)
						.getClass();
				((PhotoViewer) this.target).W =
						(Float) animator.getAnimatedValue();
				((View) this.payload).invalidateOutline();
				// The payload view's outline refreshes every frame; w3 and E2 only when non-null.
				if (((PhotoViewer)
						this.target).w3 != null) {
					((PhotoViewer) this.target)
							.w3.invalidateOutline();
				}

				if (((PhotoViewer)
						this.target).E2 != null) {
					((PhotoViewer) this.target)
							.E2.invalidateOutline();
					return;
				}

				return;
			case 24:
				((ColorFilterCache) this.target)
						.getClass();
				// The list scrolls by the change since the previous frame, kept in lastOffset, and
				// the same delta is added to the shared int array; lastOffset 40 and value 55
				// scroll 15, so the first frame moves by the value minus whatever lastOffset held.
				int scrollValue = (Integer) animator.getAnimatedValue();
				((aj0)
						( (ColorFilterCache) this.target).listView).scrollBy(0,
						scrollValue - ((ColorFilterCache) this.target)
								.lastOffset);
				( (int[]) this.payload)[0] +=
						scrollValue - ((ColorFilterCache)
								this.target).lastOffset;
				((ColorFilterCache) this.target).lastOffset =
						scrollValue;
				return;
			case 25:
				((oc1) this.target)
						.getClass();
				((oc1) this.target).d =
						(Float) animator.getAnimatedValue();
				((rh_2) this.payload)
						.invalidate();
				return;
			// Ignores the animated value and only redraws the parent of the wrapped controller's
			// view, which must be a View.
			case 26:
				((View)
								((ViewController) ((ControllerWrapper) this.target).controller).view.getParent())
						.invalidate();
				return;
			// Ignores the animated value and hands the payload item to updateItem.
			case 27:
				((ItemAnimations) this.target)
						.updateItem((AnimatedItem) this.payload);
				return;
			// Every kind not matched above lands here.
			default:
				((GradientBackgroundDrawable) this.target)
						.getClass();
				value = ((Float) animator.getAnimatedValue()).floatValue();
				// startColors holds the two colours at value 0; index 0 blends toward
				// targetColors[0] and index 1 toward targetColors[1], and the gradient runs from
				// (0, 100) to (0, 0).
				int[] startColors = (int[]) this.payload;
				// A fresh anti-aliased Paint is built each frame and stored under key 0 of
				// paintSource, replacing the previous one.
				Paint paint = new Paint(1);
				((GradientBackgroundDrawable) this.target).gradient = new LinearGradient
						(0.0F, 100.0F, 0.0F, 0.0F, new int[]{ColorBlender.blend(value,
								startColors[0],
								( (GradientBackgroundDrawable) this.target).targetColors[0]),
								ColorBlender.blend(value,
										startColors[1],
										( (GradientBackgroundDrawable) this.target)
												.targetColors[1])},
						(float[]) null,
						Shader.TileMode.CLAMP);

				((GradientBackgroundDrawable) this.target).gradient.setLocalMatrix
						(((GradientBackgroundDrawable) this.target).gradientMatrix);
				// The gradient's local matrix is set before the shader goes to the paint;
				// lightPaint then takes the second blended colour blended with white (-1) at 0.1,
				// and darkPaint the first blended with opaque black at 0.1.
				paint.setShader(( (GradientBackgroundDrawable) this.target)
						.gradient);
				((GradientBackgroundDrawable) this.target).paintSource.paints.put
						(0, paint);
				((GradientBackgroundDrawable) this.target).lightPaint.setColor
						(ColorBlender.blend(0.1F, ColorBlender.blend(value,
										startColors[1],
										( (GradientBackgroundDrawable) this.target)
												.targetColors[1]),
								-1));

				((GradientBackgroundDrawable) this.target).darkPaint.setColor
						(ColorBlender.blend(0.1F, ColorBlender.blend(value,
										startColors[0],
										( (GradientBackgroundDrawable) this.target)
												.targetColors[0]),
								-16777216));

				((GradientBackgroundDrawable) this.target)
						.invalidateSelf();
		}
	}
}
