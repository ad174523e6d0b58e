package org.telegram.ui.Wallet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;

/**
 * The sparkles that burst from a transfer card's diamond when a pending transfer lands: a few
 * specks fly out from the centre and fade over 800 ms. Drawn about the canvas origin.
 */
public final class GlintEffect {
    /** One speck: its direction, speed (dp per second) and start time. */
    public static final class Particle {
        public float angle;
        public float speed;
        public long start;
    }

    public final ArrayList<Particle> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GlintEffect() {
        paint.setColor(0xffffffff);
    }

    public void start() {
        long now = SystemClock.elapsedRealtime();
        for (int i = 0; i < 14; i++) {
            Particle particle = new Particle();
            particle.angle = (float) (Utilities.random.nextFloat() * Math.PI * 2);
            particle.speed = 40 + Utilities.random.nextFloat() * 60;
            particle.start = now;
            particles.add(particle);
        }
    }

    public boolean isRunning() {
        return !particles.isEmpty();
    }

    public void draw(Canvas canvas) {
        long now = SystemClock.elapsedRealtime();
        for (int i = particles.size() - 1; i >= 0; i--) {
            Particle particle = particles.get(i);
            float t = (now - particle.start) / 800f;
            if (t >= 1f) {
                particles.remove(i);
                continue;
            }
            float distance = AndroidUtilities.dp(particle.speed * t * 0.8f);
            paint.setAlpha((int) (255 * (1f - t)));
            canvas.drawCircle((float) Math.cos(particle.angle) * distance, (float) Math.sin(particle.angle) * distance, AndroidUtilities.dp(1.5f) * (1f - t * 0.5f), paint);
        }
    }
}
