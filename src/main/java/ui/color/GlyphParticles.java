/*
 * Draws a field of drifting, rotating, fading glyph copies over an ActionButton, advancing the
 * simulation on each draw call and invalidating the button so the next frame follows. The glyph
 * drawable is rendered once into a white 48 dp bitmap, and a failure is remembered so it is not
 * retried. Particles move between activeParticles and a reuse pool. The spawn cap drops from 45 to
 * 15 when system animations are off, and that setting is re-read at most every five seconds.
 */
package ui.color;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import app.tasks3.ActionButton;

import app.dispatch3.ValueUtils;

import java.util.ArrayList;

import app.callback.AndroidUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.bc_2;
import org.telegram.messenger.rb_2;
import org.zenlygram.android.R;

public final class GlyphParticles {

    public Bitmap glyphBitmap;
    /**
     * Set after a missing drawable or an exception, so later frames skip rendering and draw
     * nothing.
     */
    public boolean glyphFailed;
    /**
     * Zero until the first frame, which therefore advances particles by 0 ms.
     */
    public long lastFrameTime;
    public long lastSettingsCheck;
    public boolean reduceMotion;

    public final ArrayList activeParticles = new ArrayList<>();
    /**
     * Expired particles kept for reuse, at most 45 of them.
     */
    public final ArrayList pooledParticles = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final RectF bounds = new RectF();

    public final void draw(ActionButton button, Canvas canvas) {
        // Nothing happens when bc_2.e(32) is false, so particles neither advance nor spawn and the
        // button is not invalidated.
        if (!(button == null || canvas == null) && bc_2.e(32)) {
            Context context = button.getContext();
            if (glyphBitmap == null && !glyphFailed) {
                try {
                    Drawable drawable = (context != null ? context : ApplicationLoader.applicationContext).getDrawable(R.drawable.zg_glyph);
                    if (drawable != null) {
                        int size = AndroidUtilities.L(48.0f);
                        Bitmap rendered = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                        drawable = drawable.mutate();
                        // Color -1 is opaque white; SRC_IN keeps the drawable's shape and replaces
                        // its colors with white.
                        drawable.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
                        drawable.setBounds(0, 0, size, size);
                        drawable.draw(new Canvas(rendered));
                        glyphBitmap = rendered;
                    } else {
                        glyphFailed = true;
                    }
                } catch (Throwable th) {
                    FileLog.g(th);
                    glyphFailed = true;
                }
            }
            Bitmap bitmap = glyphBitmap;
            if (bitmap != null) {
                int width = button.getMeasuredWidth();
                int height = button.getMeasuredHeight();
                if (width > 0 && height > 0) {
                    int i;
                    boolean z;
                    long now = SystemClock.elapsedRealtime();
                    // Clamped to 0..17 ms, so after a 200 ms stall particles move as if only 17 ms
                    // had passed instead of jumping.
                    long deltaMs = lastFrameTime == 0 ? 0 : Math.max(0, Math.min(17, now - lastFrameTime));
                    lastFrameTime = now;
                    // Runs on the first frame and then at most every 5000 ms. Before API 26, an
                    // animator_duration_scale of 0 counts as reduced motion, and a failed read
                    // counts as not reduced.
                    if (now - lastSettingsCheck >= 5000 || lastSettingsCheck == 0) {
                        lastSettingsCheck = now;
                        Context ctx = button.getContext();
                        try {
                            if (Build.VERSION.SDK_INT >= 26) {
                                z = !ValueAnimator.areAnimatorsEnabled();
                            } else {
                                z = Settings.Global.getFloat((ctx != null ? ctx : ApplicationLoader.applicationContext).getContentResolver(), "animator_duration_scale", 1.0f) == 0.0f;
                            }
                        } catch (Throwable e) {
                            z = false;
                        }
                        reduceMotion = z;
                    }
                    ArrayList pooled = pooledParticles;
                    ArrayList active = activeParticles;
                    float dtSeconds = ((float) deltaMs) / 1000.0f;
                    float density = AndroidUtilities.p;
                    i = 0;
                    while (i < active.size()) {
                        Particle p = (Particle) active.get(i);
                        p.age += deltaMs;
                        p.x = ValueUtils.advance(p.speedX, density, dtSeconds, p.x);
                        p.y = ValueUtils.advance(p.speedY, density, dtSeconds, p.y);
                        p.rotation += p.rotationSpeed * dtSeconds;
                        // A particle ends when its age reaches its lifetime or when it passes the
                        // bottom or right edge by its full size; the i-- together with the i++
                        // below keeps the next element from being skipped.
                        if (p.age >= p.lifetime || p.y - p.size > ((float) height) || p.x - p.size > ((float) width)) {
                            active.remove(i);
                            i--;
                            if (pooled.size() < 45) {
                                pooled.add(p);
                            }
                        }
                        i++;
                    }
                    for (i = 0; i < activeParticles.size(); i++) {
                        float fadeIn;
                        Particle p = (Particle) activeParticles.get(i);
                        // Alpha rises linearly to 0.58 over the first 600 ms and is scaled down
                        // over the last 1500 ms; e.g. age 300 gives 0.29, which is alpha 73, and
                        // 750 ms before the end a fully faded-in particle is also at 0.29.
                        if (p.age < 600) {
                            fadeIn = 0.58f * (((float) p.age) / 600.0f);
                        } else {
                            fadeIn = 0.58f;
                        }
                        long remainingMs = p.lifetime - p.age;
                        if (remainingMs < 1500) {
                            fadeIn *= ((float) Math.max(0, remainingMs)) / 1500.0f;
                        }
                        if (fadeIn > 0.0f) {
                            paint.setAlpha((int) (fadeIn * 255.0f));
                            float s = p.size / 2.0f;
                            // The bounds are centered on the origin, so translate and rotate turn
                            // the glyph about its center.
                            bounds.set(-s, -s, s, s);
                            canvas.save();
                            canvas.translate(p.x, p.y);
                            canvas.rotate(p.rotation);
                            canvas.drawBitmap(bitmap, null, bounds, paint);
                            canvas.restore();
                        }
                    }
                    pooled = pooledParticles;
                    active = activeParticles;
                    i = reduceMotion ? 15 : 45;
                    // Spawns at most one particle per frame, with a 7% chance, while below the cap
                    // of 15 or 45.
                    if (active.size() < i && Utilities.b.nextFloat() <= 0.07f) {
                        Particle particle;
                        if (pooled.isEmpty()) {
                            particle = new Particle();
                        } else {
                            particle = (Particle) AndroidUtils.removeFromEnd(1, pooled);
                        }
                        // Size is 8 to 26 dp, and x runs from 16 dp left of the button to its
                        // right edge. speedY is 25 to 55 and speedX is 0 to 12, both passed with
                        // density to ValueUtils.advance. Rotation changes by up to ±28.6 degrees
                        // per second, and lifetime is 9000 to 13999 ms.
                        particle.size = (AndroidUtilities.L(8.0f) + (Utilities.b.nextFloat() * AndroidUtilities.L(18.0f)));
                        particle.x = ((-AndroidUtilities.L(16.0f)) + (Utilities.b.nextFloat() * (((float) width) + AndroidUtilities.L(16.0f))));
                        float nextFloat = Utilities.b.nextFloat();
                        particle.y = rb_2.x(height, particle.size, nextFloat, -particle.size);
                        particle.speedX = Utilities.b.nextFloat() * 12.0f;
                        particle.speedY = 25.0f + (Utilities.b.nextFloat() * 30.0f);
                        particle.rotation = (Utilities.b.nextFloat() * 360.0f);
                        particle.rotationSpeed = -28.6f + (57.2f * Utilities.b.nextFloat());
                        particle.age = 0;
                        particle.lifetime = 9000 + Utilities.b.nextInt(5000);
                        active.add(particle);
                    }
                    // Invalidating on every drawn frame keeps the animation running, even while no
                    // particles are active.
                    button.invalidate();
                }
            }
        }
    }
}
