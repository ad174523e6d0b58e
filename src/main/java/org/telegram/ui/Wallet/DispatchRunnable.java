/*
 * Runs one of many unrelated UI, rendering and bookkeeping jobs on demand, picking the job from
 * the kind code fixed at construction and casting the target to the type that job expects. Many
 * kinds are self-rescheduling loops: each run does one step and posts the same instance again, on
 * the next animation frame or after a handler delay, until a flag or condition on the target stops
 * it. The rest are one-shot: cancelling work, firing a queued action, issuing a search, or
 * flushing aggregated timing statistics to an executor. Kind and target must agree, since a
 * mismatched pair fails with a ClassCastException when run.
 */
package org.telegram.ui.Wallet;

import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.FloatBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.WeakHashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Action;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.ExpiryPredicate;
import org.telegram.ui.Components.BlurLayer;
import org.telegram.ui.Components.ImageOptions;
import org.telegram.ui.Components.Texture;
import org.telegram.utils.twidget.WidgetManager;

import autoscroll.ScrollerState;
import autoscroll.SmoothScroller;
import app.autolink.Options;
import lists.ListUtils;
import app.dispatch3.Callback2;
import app.dispatch3.ValueUtils;
import app.tasks5.TaskRunnable;
import editor.EditTextHost;
import editor.EditorHost;
import graphics.ColorFilterCache;
import executors.Executor2;
import app.drawing3.ViewFader;
import gl.GlUtils;
import app.util.ColorUtils;
import jobs.PendingJob;
import lists.SortedList;
import media.VideoLoopController;
import pager.PagerView;
import app.paint.BlurBrush;
import app.paint.Brush;
import app.paint.BrushStyle;
import app.paint.EraserBrush;
import app.paint.MaskBrush;
import app.paint.RenderNode2;
import app.paint.RenderState;
import app.paint.RenderThread;
import app.paint.ShaderProgram;
import app.paint.Stroke;
import app.paint.TextureSource;
import app.delegate.Player;
import recycler.EdgeScroller;
import recycler.LayoutHelper;
import recycler.OverScroller;
import recycler.ViewHolder;
import search.ContactsSearchAdapter;
import search.LocalSearchAdapter;
import segmentation.EventType;
import segmentation.Group2;
import segmentation.Holder;
import segmentation.Mode;
import segmentation.Result2;
import segmentation.Sampler;
import segmentation.Segment;
import segmentation.Segmenter;
import segmentation.Segments;
import segmentation.Stats2;
import stickers.AnimatedView;
import stickers.FrameRenderer;
import stickers.PanelItem;
import stickers.StickerPanel;
import support.ListContainer;
import support.Options2;
import threads.ThreadWatcher;
import threads.Ticker;
import views.ViewSupport;
import app.media.Aggregator;
import app.media.Bucket;
import app.media.ChoiceOption;
import app.media.Detector;
import app.media.Group;
import app.media.Kind;
import app.media.Label;
import app.media.RandomList;
import app.media.Result;
import app.media.SampleList;
import app.media.Stats;
import app.media.StatsHolder;
import wakelock.WakeLockHolder;
import work.Cancellable;

public final class DispatchRunnable
implements Runnable
{
	/**
	 * Selects the branch of run(); cases 0 to 19 are explicit, and any other value, including the
	 * 20 set by the single-argument constructor, reaches the segmentation-statistics default
	 * branch.
	 */
	public final int kind;

	/**
	 * Cast to the type the chosen kind needs; the looping kinds also post this same instance back
	 * through the target's view or handler.
	 */
	public final Object target;

	public DispatchRunnable(Object target, int kind)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run()
	{
		int currentKind = kind;
		// Zero fallback for the edge-scroll elapsed time in case 7, used when no drag-scroll start
		// time has been recorded yet.
		long l = 0L;
		switch (currentKind) {
			case 0:
				{
					// Tilt parallax loop: the view follows the raw tilt minus a slowly trailing
					// baseline, so a device held at a steady angle drifts back to centre.
					TiltView view = (TiltView) target;
					DimensUtils tilt = view.tiltState;
					if (view.tiltEnabled) {
						long nanoTime = System.nanoTime();
						if (tilt.active) {
							long lastFrame = tilt.lastFrameNanos;
							// The first frame after activation only records its timestamp, because
							// there is no earlier frame to measure a delta from.
							if (lastFrame == 0L) {
								tilt.lastFrameNanos = nanoTime;
							} else {
								// Frame delta in seconds, clamped to 0..0.1: a 16 ms frame gives
								// 0.016, while a 2 s stall gives 0.1, so a long pause cannot make
								// the baseline jump.
								float dt = Math.min(0.1F, Math.max(0.0F, (nanoTime - lastFrame) * 1e-09F));
								tilt.lastFrameNanos = nanoTime;
								// The baseline is only updated once sensor events have been
								// arriving for at least one second since the start time.
								if (tilt.lastEventNanos - tilt.startNanos >= 1000000000L) {
									// The factor is 1 - e^(-dt): about 0.049 for a 50 ms frame and
									// about 0.095 at the 0.1 s cap.
									float factor = 1.0F - (float) Math.exp(-dt / 1.0F);
									float smoothX = tilt.smoothX;
									tilt.smoothX = ValueUtils.diffScaleOffset(tilt.rawX, smoothX, factor, smoothX);
									float smoothY = tilt.smoothY;
									tilt.smoothY = ValueUtils.diffScaleOffset(tilt.rawY, smoothY, factor, smoothY);
								}
							}
						}
						// X offset is raw minus baseline, clamped to ±15, and 0 while inactive;
						// raw 20 with baseline 2 gives 18, clamped to 15.
						view.targetOffsetX = tilt.active ? Math.max(-15.0F, Math.min(15.0F, tilt.rawX - tilt.smoothX)) : 0.0F;
						// Y uses the same clamped difference scaled by 1.5 and passed to
						// TiltView.clamp with bounds -15 and 15, so a difference of 8 becomes 12.
						float targetY = TiltView.clamp((tilt.active ? Math.max(-15.0F, Math.min(15.0F, tilt.rawY - tilt.smoothY)) : 0.0F) * 1.5F,
								-15.0F, 15.0F);
						float targetX = view.targetOffsetX;
						float previousX = view.smoothOffsetX;
						float offsetX = view.smoothOffsetX = ValueUtils.diffScaleOffset(targetX, previousX, 1.0F, previousX);
						float previousY = view.smoothOffsetY;
						float offsetY = view.smoothOffsetY = ValueUtils.diffScaleOffset(targetY, previousY, 1.0F, previousY);
						float scale = view.offsetScale;
						// The smoothed offsets are scaled by offsetScale and added to the base
						// position; only X also gets extraX.
						view.applyOffset(offsetX * scale + view.baseX + view.extraX, offsetY * scale + view.baseY);
						// Reposts every frame while tiltEnabled is set; clearing it ends the loop
						// on the next run.
						view.postOnAnimation(this);
					}
					break;
				}
			case 1:
				{
					long nowElapsedMs = SystemClock.uptimeMillis();
					// Sensor listener housekeeping: entries in the weak views map are removed with
					// an ExpiryPredicate built from the current uptime and 3.
					TiltSensorListener listener = (TiltSensorListener) target;
					WeakHashMap views = listener.views;
					views.entrySet().removeIf(new ExpiryPredicate(nowElapsedMs, 3));
					// Once no views remain the listener is reset and this loop stops; otherwise it
					// checks again in 250 ms.
					if (views.isEmpty()) {
						listener.reset();
					} else {
						listener.handler.postDelayed(this, 250L);
					}
					break;
				}
			case 2:
				// Removing this from pendingTasks works as a claim: only a run that still finds it
				// queued fires the action, and any copy still posted on the UI thread is
				// cancelled, so repeated runs do nothing.
				if (WidgetManager.pendingTasks.remove(this)) {
					AndroidUtilities.cancelRunOnUIThread(this);
					((Action) target).run();
				}
				break;
			case 3:
				((Cancellable) target).cancel();
				break;
			case 4:
				{
					// Timeout path for a wake lock: the check and the release both happen while
					// holding syncLock.
					WakeLockHolder wakeLock = (WakeLockHolder) target;
					Object lock = wakeLock.syncLock;
					synchronized (lock) {
						if (wakeLock.isHeld()) {
							Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
							wakeLock.forceRelease();
							// If a force release still leaves the lock held, heldCount is set to 1
							// so that releaseInternal drops exactly the last hold.
							if (wakeLock.isHeld()) {
								wakeLock.heldCount = 1;
								wakeLock.releaseInternal();
							}
						}
					}
					break;
				}
			case 5:
				{
					// Cross-fade: both views animate over 120 ms, the outgoing one to transparent
					// and the incoming one to opaque.
					ViewFader fader = (ViewFader) target;
					fader.outgoingView.animate().setDuration(120L).alpha(0.0F);
					// Clears any listener left on the incoming view's animator before starting a
					// new fade on it.
					fader.incomingView.animate().setListener(null).start();
					// A view that was not visible is shown at alpha 0 first, so it fades in rather
					// than appearing at full opacity.
					if (fader.incomingView.getVisibility() != 0) {
						fader.incomingView.setVisibility(0);
						fader.incomingView.setAlpha(0.0F);
					}
					fader.incomingView.animate().setDuration(120L).alpha(1.0F).start();
					break;
				}
			case 6:
				{
					// Auto-scroll loop: scrolls the list each animation frame while animating
					// stays true.
					SmoothScroller scroller = (SmoothScroller) target;
					ListContainer list = scroller.targetView;
					ScrollerState state = scroller.scrollerState;
					if (scroller.animating) {
						// A pending reset restarts the ramp: start time is now, the stop time is
						// cleared to -1 and stopValue becomes 0.5.
						if (scroller.needsReset) {
							scroller.needsReset = false;
							long startTime = state.startTime = AnimationUtils.currentAnimationTimeMillis();
							state.stopTime = -1L;
							state.lastDeltaTime = startTime;
							state.stopValue = 0.5F;
						}
						// Stops once the ramp-down after the stop time has fully elapsed, or when
						// shouldAnimate reports false; with animating cleared, nothing is
						// reposted.
						if (state.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > state.stopTime + state.rampDownDuration
								|| !scroller.shouldAnimate()) {
							scroller.animating = false;
						} else {
							if (scroller.needsCancel) {
								scroller.needsCancel = false;
								long uptimeMillis = SystemClock.uptimeMillis();
								// ACTION_CANCEL to the target so it drops its own touch handling
								MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
								list.onTouchEvent(event);
								event.recycle();
							}
							// A zero lastDeltaTime means the start timestamps were never set, so
							// no elapsed time can be measured.
							if (state.lastDeltaTime == 0L) {
								throw new RuntimeException("Cannot compute scroll delta before calling start()");
							}
							long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
							float value = state.getValueAt(currentAnimationTimeMillis);
							long elapsed = currentAnimationTimeMillis - state.lastDeltaTime;
							state.lastDeltaTime = currentAnimationTimeMillis;
							// Scroll step is elapsed ms × (4v − 4v²) × velocityY; the middle
							// factor is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5, so 16 ms
							// at v = 0.5 with velocity 2 scrolls 32 px, and at v = 0.25 the factor
							// is 0.75.
							int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * state.velocityY);
							scroller.listView.scrollListBy(delta);
							WeakHashMap propertyAnimators = ViewSupport.propertyAnimators;
							list.postOnAnimation(this);
						}
					}
					break;
				}
			case 7:
				{
					// Edge scrolling while an item is dragged: each frame measures how far the
					// dragged item overflows the padded list edges and scrolls by an interpolated
					// amount.
					EdgeScroller helper = (EdgeScroller) target;
					OverScroller callback = helper.callback;
					if (helper.selected != null) {
						long currentTimeMillis = System.currentTimeMillis();
						long startTime = helper.dragScrollStartTime;
						// Long.MIN_VALUE marks that no drag scroll is in progress, in which case
						// elapsed is 0.
						long elapsed = startTime != Long.MIN_VALUE ? currentTimeMillis - startTime : l;
						LayoutHelper layoutManager = helper.recyclerView.getLayoutManager();
						if (helper.tmpRect == null) {
							helper.tmpRect = new Rect();
						}
						layoutManager.getDecoratedInsets(helper.selected.itemView, helper.tmpRect);
						int scrollX;
						if (layoutManager.canScrollHorizontally()) {
							// Dragging left keeps a negative overflow past the left edge, dragging
							// right keeps a positive overflow past the right edge, and any other
							// case scrolls 0; start 10 with dX −30 and no insets or padding gives
							// −20.
							int currentX = (int) (helper.selectedStartX + helper.dX);
							scrollX = currentX - helper.tmpRect.left - helper.recyclerView.getPaddingLeft();
							float dX = helper.dX;
							if (!(dX < 0.0F) || scrollX >= 0) {
								if (dX > 0.0F) {
									scrollX = helper.selected.itemView.getWidth() + currentX + helper.tmpRect.right
											- (helper.recyclerView.getWidth() - helper.recyclerView.getPaddingRight());
									if (scrollX <= 0) {
										scrollX = 0;
									}
								} else {
									scrollX = 0;
								}
							}
						} else {
							scrollX = 0;
						}
						int scrollY;
						if (layoutManager.canScrollVertically()) {
							int currentY = (int) (helper.selectedStartY + helper.dY);
							scrollY = currentY - helper.tmpRect.top - helper.recyclerView.getPaddingTop();
							float dY = helper.dY;
							if (!(dY < 0.0F) || scrollY >= 0) {
								if (dY > 0.0F) {
									scrollY = helper.selected.itemView.getHeight() + currentY + helper.tmpRect.bottom
											- (helper.recyclerView.getHeight() - helper.recyclerView.getPaddingBottom());
									if (scrollY <= 0) {
										scrollY = 0;
									}
								} else {
									scrollY = 0;
								}
							}
						} else {
							scrollY = 0;
						}
						if (scrollX != 0) {
							int width = helper.selected.itemView.getWidth();
							helper.recyclerView.getWidth();
							// The raw overflow is turned into the actual step by interpolateScroll
							// using the item width and the elapsed drag-scroll time.
							scrollX = callback.interpolateScroll(width, scrollX, elapsed);
						}
						if (scrollY != 0) {
							int height = helper.selected.itemView.getHeight();
							helper.recyclerView.getHeight();
							scrollY = callback.interpolateScroll(height, scrollY, elapsed);
						}
						if (scrollX == 0 && scrollY == 0) {
							// With nothing to scroll, the start time is reset so the next edge
							// contact measures elapsed time from zero.
							helper.dragScrollStartTime = Long.MIN_VALUE;
						} else {
							if (helper.dragScrollStartTime == Long.MIN_VALUE) {
								helper.dragScrollStartTime = currentTimeMillis;
							}
							helper.recyclerView.scrollBy(scrollX, scrollY);
							ViewHolder selected = helper.selected;
							if (selected != null) {
								// After scrolling, moveIfNecessary is given the selected holder so
								// the drag can be matched against whatever now sits under it.
								helper.moveIfNecessary(selected);
							}
							// Any pending scrollRunnable is removed before this instance is posted
							// for the next frame.
							helper.recyclerView.removeCallbacks(helper.scrollRunnable);
							View view = helper.recyclerView;
							WeakHashMap propertyAnimators = ViewSupport.propertyAnimators;
							view.postOnAnimation(this);
						}
					}
					break;
				}
			case 8:
				{
					RenderThread thread = (RenderThread) target;
					// Draws one frame only when the thread is ready and rendering is not paused;
					// otherwise nothing is drawn and no buffers are swapped.
					if (thread.ready && !thread.renderState.paused) {
						RenderThread.makeCurrent(thread);
						// Targets the default framebuffer for the whole surface and clears it to
						// fully transparent black before any pass.
						GLES20.glBindFramebuffer(36160, 0);
						RenderThread viewportThread = (RenderThread) target;
						GLES20.glViewport(0, 0, viewportThread.surfaceWidth, viewportThread.surfaceHeight);
						GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
						GLES20.glClear(16384);
						RenderNode2 renderer = ((RenderThread) target).renderState.painting;
						if (renderer.shaders != null) {
							// Blurred-video pass, drawn only when a video texture and a blur layer
							// exist and blur is enabled.
							if (renderer.videoTexture != null && renderer.blurLayer != null && renderer.blurEnabled) {
								GLES20.glBindFramebuffer(36160, 0);
								ShaderProgram shader = (ShaderProgram) renderer.shaders.get("videoBlur");
								if (shader != null) {
									GLES20.glUseProgram(shader.program);
									GLES20.glUniformMatrix4fv(shader.uniform("mvpMatrix"), 1, false, FloatBuffer.wrap(renderer.mvpMatrix));
									GLES20.glUniform1f(shader.uniform("flipy"), 0.0F);
									GLES20.glUniform1i(shader.uniform("texture"), 0);
									GLES20.glActiveTexture(33984);
									GLES20.glBindTexture(3553, renderer.videoTexture.getTexture());
									GLES20.glTexParameteri(3553, 10241, 9729);
									GLES20.glUniform1i(shader.uniform("blured"), 1);
									GLES20.glActiveTexture(33985);
									Texture blurTexture = renderer.blurLayer.texture;
									GLES20.glBindTexture(3553, blurTexture != null ? blurTexture.textures[2] : -1);
									// With an active style and an eraser brush, the mask texture
									// is bound on a third unit and the shader's eraser switch is
									// set to 1.
									if (renderer.currentStyle != null && renderer.brush instanceof EraserBrush) {
										GLES20.glUniform1f(shader.uniform("eraser"), 1.0F);
										GLES20.glUniform1i(shader.uniform("mask"), 2);
										GLES20.glActiveTexture(33986);
										GLES20.glBindTexture(3553, renderer.maskTexture());
									} else {
										GLES20.glUniform1f(shader.uniform("eraser"), 0.0F);
									}
									GLES20.glBlendFunc(1, 0);
									GLES20.glVertexAttribPointer(0, 2, 5126, false, 8, renderer.vertexBuffer);
									GLES20.glEnableVertexAttribArray(0);
									GLES20.glVertexAttribPointer(1, 2, 5126, false, 8, renderer.texCoordBuffer);
									GLES20.glEnableVertexAttribArray(1);
									// The draw holds blurLayer.lock, the same lock taken around
									// the blur-brush draw below.
									Object lock = renderer.blurLayer.lock;
									synchronized (lock) {
										GLES20.glDrawArrays(5, 0, 4);
									}
								}
							}
							// Exactly one of three paths runs: a brush-style preview, the active
							// stroke, or a plain blit of the paint texture.
							if (renderer.currentStyle != null) {
								int maskTexture = renderer.maskTexture();
								BrushStyle style = renderer.currentStyle;
								// The preview fades as transitions progress: transitionIn 0.6 with
								// transitionOut 0 gives 0.7.
								float fade = 1.0F - renderer.transitionIn * 0.5F - renderer.transitionOut * 0.5F;
								if (style != null) {
									Brush brush = style.brush;
									if (brush == null) {
										brush = renderer.brush;
									}
									// The "_masking" shader variant is used only for mask or
									// eraser brushes while masking is on.
									boolean masking = renderer.masking && (brush instanceof MaskBrush || brush instanceof EraserBrush);
									ShaderProgram shader = (ShaderProgram) renderer.shaders.get(new StringBuilder().append(brush.shaderName(0))
											.append(masking ? "_masking" : "").toString());
									if (shader != null) {
										GLES20.glUseProgram(shader.program);
										GLES20.glUniformMatrix4fv(shader.uniform("mvpMatrix"), 1, false, FloatBuffer.wrap(renderer.mvpMatrix));
										GLES20.glUniform1i(shader.uniform("texture"), 0);
										GLES20.glUniform1i(shader.uniform("mask"), 1);
										int color = style.color;
										float alpha = Color.alpha(color);
										// Final alpha is brush opacity × colour alpha × fade;
										// alpha 255, opacity 0.8 and fade 0.7 give 142.
										int fadedColor = ColorUtils.withAlpha(color, (int) (brush.opacity() * alpha * fade));
										ShaderProgram.setColor(shader.uniform("color"), fadedColor);
										GLES20.glActiveTexture(33984);
										GLES20.glBindTexture(3553, renderer.paintTexture());
										GLES20.glActiveTexture(33985);
										GLES20.glBindTexture(3553, maskTexture);
										if (masking) {
											GLES20.glUniform1i(shader.uniform("otexture"), 2);
											GLES20.glUniform1f(shader.uniform("preview"), 0.4F);
											GLES20.glActiveTexture(33986);
											GLES20.glBindTexture(3553, renderer.previewTexture.getTexture());
										}
										Object drawLock;
										// Blur brushes sample the blur layer's texture under its
										// lock when a layer exists, otherwise renderer.blurTexture
										// with no lock held.
										if (brush instanceof BlurBrush) {
											GLES20.glUniform1i(shader.uniform("blured"), 2);
											GLES20.glActiveTexture(33986);
											BlurLayer blurLayer = renderer.blurLayer;
											if (blurLayer != null) {
												drawLock = blurLayer.lock;
												Texture blurTexture = blurLayer.texture;
												GLES20.glBindTexture(3553, blurTexture != null ? blurTexture.textures[2] : -1);
											} else {
												TextureSource blurSource = renderer.blurTexture;
												if (blurSource != null) {
													GLES20.glBindTexture(3553, blurSource.getTexture());
												}
												drawLock = null;
											}
										} else {
											drawLock = null;
										}
										GLES20.glBlendFunc(1, 771);
										GLES20.glVertexAttribPointer(0, 2, 5126, false, 8, renderer.vertexBuffer);
										GLES20.glEnableVertexAttribArray(0);
										GLES20.glVertexAttribPointer(1, 2, 5126, false, 8, renderer.texCoordBuffer);
										GLES20.glEnableVertexAttribArray(1);
										if (drawLock != null) {
											synchronized (drawLock) {
												GLES20.glDrawArrays(5, 0, 4);
											}
										} else {
											GLES20.glDrawArrays(5, 0, 4);
										}
										GlUtils.checkError();
									}
								}
							} else if (renderer.activeStroke != null) {
								renderer.drawStroke(renderer.paintTexture(), renderer.maskTexture(), renderer.activeStroke, 1.0F);
							} else {
								int paintTexture = renderer.paintTexture();
								// The blit shader depends on masking, and the blit is skipped when
								// the paint texture is 0 or the shader is missing.
								ShaderProgram shader = (ShaderProgram) renderer.shaders.get(renderer.masking ? "maskingBlit" : "blit");
								if (paintTexture != 0 && shader != null) {
									GLES20.glUseProgram(shader.program);
									GLES20.glUniformMatrix4fv(shader.uniform("mvpMatrix"), 1, false, FloatBuffer.wrap(renderer.mvpMatrix));
									GLES20.glUniform1f(shader.uniform("alpha"), 1.0F);
									// In masking mode the units are swapped: the paint texture is
									// read through the mask sampler and the preview texture
									// through the texture sampler.
									if (renderer.masking) {
										GLES20.glUniform1i(shader.uniform("texture"), 1);
										GLES20.glUniform1i(shader.uniform("mask"), 0);
										GLES20.glUniform1f(shader.uniform("preview"), 0.4F);
										GLES20.glActiveTexture(33984);
										GLES20.glBindTexture(3553, paintTexture);
										GLES20.glActiveTexture(33985);
										GLES20.glBindTexture(3553, renderer.previewTexture.getTexture());
									} else {
										GLES20.glUniform1i(shader.uniform("texture"), 0);
										GLES20.glActiveTexture(33984);
										GLES20.glBindTexture(3553, paintTexture);
									}
									GLES20.glBlendFunc(1, 771);
									GLES20.glVertexAttribPointer(0, 2, 5126, false, 8, renderer.vertexBuffer);
									GLES20.glEnableVertexAttribArray(0);
									GLES20.glVertexAttribPointer(1, 2, 5126, false, 8, renderer.texCoordBuffer);
									GLES20.glEnableVertexAttribArray(1);
									GLES20.glDrawArrays(5, 0, 4);
									GlUtils.checkError();
								}
							}
							int strokeTexture = renderer.strokeTexture;
							// During a transition the pending stroke is drawn on top at 0.5 × (in
							// + out); in 0.4 with out 0.2 gives 0.3.
							if (strokeTexture != 0 && renderer.pendingStroke != null && renderer.transitionIn > 0.0F) {
								int maskTexture = renderer.maskTexture();
								Stroke pendingStroke = renderer.pendingStroke;
								float halfIn = renderer.transitionIn * 0.5F;
								renderer.drawStroke(strokeTexture, maskTexture, pendingStroke, renderer.transitionOut * 0.5F + halfIn);
							}
						}
						GLES20.glBlendFunc(1, 771);
						RenderThread swapThread = (RenderThread) target;
						// Presents the finished frame.
						swapThread.egl.eglSwapBuffers(swapThread.eglDisplay, swapThread.eglSurface);
						RenderState renderState = ((RenderThread) target).renderState;
						// The first completed frame posts, once only, a TaskRunnable built from
						// this instance with code 12 to the UI thread.
						if (!renderState.firstFrameRendered) {
							renderState.firstFrameRendered = true;
							AndroidUtilities.runOnUIThread(new TaskRunnable(this, 12));
						}
						if (!((RenderThread) target).rendered) {
							((RenderThread) target).rendered = true;
						}
					}
					break;
				}
			case 9:
				{
					EditorHost editor = ((ChatFragment) target).editorView;
					if (editor instanceof EditTextHost) {
						((EditTextHost) editor).getEditText();
					}
					break;
				}
			case 10:
				{
					StickerPanel panel = (StickerPanel) target;
					ArrayList selectedItems = panel.selectedItems;
					if (panel.scrollPending) {
						if (!selectedItems.isEmpty()) {
							// Looks up the view just after the last selected item's position and,
							// when it is laid out, highlights it and scrolls to centre it.
							int position = panel.getPosition((PanelItem) ListUtils.fromEnd(1, selectedItems));
							if (position >= 0) {
								View view = panel.layoutManager.findViewByPosition(position + 1);
								if (view != null) {
									panel.highlightPending = false;
									panel.highlightView(view, true);
									// The scroll amount is top − (panel height − view height) / 2;
									// top 900, panel 1000 and view 200 give 500.
									panel.smoothScrollBy(0, view.getTop() - (panel.getMeasuredHeight() - view.getMeasuredHeight()) / 2,
											AndroidUtilities.scrollInterpolator);
								}
							}
						}
						// The panel state is updated whenever a scroll was pending, even if
						// nothing was found to scroll to.
						panel.updateState();
					}
					break;
				}
			case 11:
				{
					AnimatedView view = (AnimatedView) target;
					// Errors while advancing a frame are logged instead of thrown out of the
					// posted runnable.
					try {
						FrameRenderer renderer = view.frameRenderer;
						if (renderer != null) {
							renderer.nextFrame();
							view.invalidate();
						}
					} catch (Exception ex) {
						FileLog.logException(ex);
					}
					break;
				}
			case 12:
				{
					Aggregator aggregator = (Aggregator) target;
					// Flushes aggregated label-detection timings: one statistics event per label
					// key, after which the whole group is dropped.
					Detector detector = Detector.AGGREGATED_ON_DEVICE_IMAGE_LABEL_DETECTION;
					HashMap pendingEvents = aggregator.pendingEvents;
					Group group = (Group) pendingEvents.get(detector);
					if (group != null) {
						Bucket bucket = (Bucket) group;
						SampleList keys = bucket.keys;
						// The key view is created on first use and cached on the bucket for later
						// flushes.
						if (keys == null) {
							Group owner = (Group) bucket;
							keys = bucket.keys = new SampleList(owner, owner.entries);
						}
						for (Object key : keys) {
							Collection stored = (Collection) group.entries.get(key);
							// A key with no stored entries is treated as an empty list.
							List values = (List) (stored == null ? new ArrayList(3) : stored);
							ArrayList samples = new ArrayList<>(values instanceof RandomAccess
									? new RandomList(group, key, values, null) : new SortedList(group, key, values, null));
							// Samples are sorted ascending before the mean and the percentiles are
							// computed from them.
							Collections.sort(samples);
							Stats stats = new Stats();
							int size = samples.size();
							long sum = 0L;
							int i = 0;
							while (i < size) {
								Object sample = samples.get(i);
								i++;
								sum = (Long) sample + sum;
							}
							// Integer mean with the sign bit cleared; samples 10, 20 and 40 give
							// 70 / 3 = 23.
							stats.mean = sum / samples.size() & 0x7fffffffffffffffL;
							stats.max = Aggregator.percentile(samples, 100.0) & 0x7fffffffffffffffL;
							stats.p75 = Aggregator.percentile(samples, 75.0) & 0x7fffffffffffffffL;
							stats.median = Aggregator.percentile(samples, 50.0) & 0x7fffffffffffffffL;
							stats.p25 = Aggregator.percentile(samples, 25.0) & 0x7fffffffffffffffL;
							stats.min = Aggregator.percentile(samples, 0.0) & 0x7fffffffffffffffL;
							StatsHolder statsHolder = new StatsHolder(stats);
							int count = samples.size();
							Label label = (Label) key;
							Options options = new Options();
							options.type = Kind.TYPE_THIN;
							ImageOptions imageOptions = new ImageOptions(29, false);
							imageOptions.count = count & 0x7fffffff;
							imageOptions.key = label;
							imageOptions.stats = statsHolder;
							options.result = new Result(imageOptions);
							ColorFilterCache event = new ColorFilterCache(options, 0);
							String tag = aggregator.tag();
							// Each label's event is handed to Executor2 along with the aggregator,
							// detector and tag, using code 6.
							Executor2.INSTANCE.execute(new com.google.android.gms.internal.cast.p_2(aggregator, event, detector, tag, 6));
						}
						// The group is removed only after every key has been dispatched, so the
						// next flush starts from new data.
						pendingEvents.remove(detector);
					}
					break;
				}
			case 13:
				// Drops finished threads from the watch map, then checks again in 5 s while any
				// remain; once the map is empty, watching is cleared.
				for (Iterator iterator = ((AbstractMap) ThreadWatcher.activeThreads).keySet().iterator(); iterator.hasNext();) {
					Thread thread = (Thread) iterator.next();
					if (!thread.isAlive()) {
						ThreadWatcher.activeThreads.remove(thread);
					}
				}
				if (!ThreadWatcher.activeThreads.isEmpty()) {
					AndroidUtilities.runOnUIThreadDelayed(((ThreadWatcher) target).checkRunnable, 5000L);
				} else {
					ThreadWatcher.watching = false;
				}
				break;
			case 14:
				{
					Ticker ticker = (Ticker) target;
					// Redraws every 300 ms for as long as the running flag stays set.
					if (ticker.running.get()) {
						ticker.invalidate();
						ticker.handler.postDelayed(this, 300L);
					}
					break;
				}
			case 15:
				((PendingJob) target).execute();
				break;
			case 16:
				{
					LocalSearchAdapter adapter = (LocalSearchAdapter) target;
					String query = adapter.pendingQuery;
					// A null pending query means there is nothing to search for.
					if (query != null) {
						adapter.search(adapter.searchToken, query, false);
					}
					break;
				}
			case 17:
				{
					ContactsSearchAdapter adapter = (ContactsSearchAdapter) target;
					String query = adapter.pendingQuery;
					if (query != null) {
						// Any earlier contacts request is cancelled first, so only the latest
						// query's request is in flight; −1 means none is outstanding.
						if (adapter.requestId >= 0) {
							ConnectionsManager.getInstance(adapter.currentAccount).cancelRequest(adapter.requestId, true);
							adapter.requestId = -1;
						}
						TLRPC.TL_contacts_search contactsSearch = new TLRPC.TL_contacts_search();
						contactsSearch.q = query;
						adapter.requestId = ConnectionsManager.getInstance(adapter.currentAccount).sendRequest(contactsSearch, new Callback2(adapter, 28));
					}
					break;
				}
			case 18:
				{
					VideoLoopController controller = (VideoLoopController) target;
					// Clip-loop monitor: every 33 ms, while the playback state is 5, looping is on
					// and a player exists, it checks the position.
					if (controller.playbackState == 5) {
						Player player = controller.player;
						if (player != null && controller.looping) {
							long position = player.currentPosition();
							long clipStart = controller.clipStart;
							// A position outside [clipStart, clipEnd) seeks back to clipStart;
							// with a clip of 1000–4000, position 4010 jumps back to 1000.
							if (position < clipStart || position >= controller.clipEnd) {
								controller.player.seekTo(5, clipStart);
							}
							controller.handler.postDelayed(this, 33L);
						}
					}
					break;
				}
			case 19:
				{
					PagerView pager = (PagerView) target;
					// Resets the pager's scroll state to 0 and then settles it.
					pager.setScrollState(0);
					pager.settle();
					break;
				}
			default:
				{
					Segmenter segmenter = (Segmenter) target;
					// Same flush as case 12, applied to segmentation inference timings: it uses
					// Sampler for random-access lists and dispatches with code 7.
					EventType eventType = EventType.AGGREGATED_ON_DEVICE_SUBJECT_SEGMENTATION_INFERENCE;
					HashMap pendingEvents = segmenter.pendingEvents;
					Group2 group = (Group2) pendingEvents.get(eventType);
					if (group != null) {
						Holder holder = (Holder) group;
						Segments keys = holder.keys;
						if (keys == null) {
							Group2 owner = (Group2) holder;
							keys = holder.keys = new Segments(owner, owner.entries);
						}
						for (Object key : keys) {
							Collection stored = (Collection) group.entries.get(key);
							List values = (List) (stored == null ? new ArrayList(3) : stored);
							ArrayList samples = new ArrayList<>(values instanceof RandomAccess
									? new Sampler(group, key, values, null) : new SortedList(group, key, values, null));
							Collections.sort(samples);
							Stats stats = new Stats();
							int size = samples.size();
							long sum = 0L;
							int i = 0;
							while (i < size) {
								Object sample = samples.get(i);
								i++;
								sum = (Long) sample + sum;
							}
							// Integer mean with the sign bit cleared, computed exactly as in case
							// 12.
							stats.mean = sum / samples.size() & 0x7fffffffffffffffL;
							stats.max = Segmenter.percentile(samples, 100.0) & 0x7fffffffffffffffL;
							stats.p75 = Segmenter.percentile(samples, 75.0) & 0x7fffffffffffffffL;
							stats.median = Segmenter.percentile(samples, 50.0) & 0x7fffffffffffffffL;
							stats.p25 = Segmenter.percentile(samples, 25.0) & 0x7fffffffffffffffL;
							stats.min = Segmenter.percentile(samples, 0.0) & 0x7fffffffffffffffL;
							Stats2 statsHolder = new Stats2(stats);
							int count = samples.size();
							Segment segment = (Segment) key;
							Options2 options = new Options2(0);
							options.mode = Mode.TYPE_THIN;
							ChoiceOption choice = new ChoiceOption(9, false);
							choice.count = count & 0x7fffffff;
							choice.key = segment;
							choice.stats = statsHolder;
							options.result = new Result2(choice);
							ColorFilterCache event = new ColorFilterCache(options, 0);
							String tag = segmenter.tag();
							Executor2.INSTANCE.execute(new com.google.android.gms.internal.cast.p_2(segmenter, event, eventType, tag, 7));
						}
						// The event type's group is removed once all of its segments have been
						// dispatched.
						pendingEvents.remove(eventType);
					}
					break;
				}
		}
	}

	/**
	 * Kind 20 matches no explicit case, so running this instance always takes the default
	 * segmentation flush.
	 */
	public DispatchRunnable(Segmenter segmenter)
	{
		kind = 20;
		EventType unusedEvent = EventType.UNKNOWN_EVENT;
		this.target = segmenter;
	}
}
