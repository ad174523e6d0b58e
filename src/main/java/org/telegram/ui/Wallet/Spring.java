package org.telegram.ui.Wallet;

/**
 * One animated value of the card's sticker editor: where it is (value), where it is going
 * (target), how fast (velocity), and the spring that pulls it (stiffness, damping ratio). The
 * editor's frame task moves it; snapTo puts it at rest at once.
 */
public final class Spring extends AnimatedFloat {
    public float target;
    public float velocity;
    public float stiffness;
    public float damping;

    public Spring(float value, float stiffness, float damping) {
        this.value = value;
        this.target = value;
        this.stiffness = stiffness;
        this.damping = damping;
    }

    /**
     * Moves the value dt seconds on toward target (damped spring, damping 1 is critical); true
     * while it still moves, false once it has come to rest there.
     */
    public boolean step(float dt) {
        if (value == target && velocity == 0f) {
            return false;
        }
        float accel = stiffness * (target - value) - 2f * damping * (float) Math.sqrt(stiffness) * velocity;
        velocity += accel * dt;
        value += velocity * dt;
        if (Math.abs(target - value) < 0.001f && Math.abs(velocity) < 0.01f) {
            snapTo(target);
            return false;
        }
        return true;
    }

    public void snapTo(float value) {
        this.value = value;
        this.target = value;
        this.velocity = 0f;
    }
}
