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

    public void snapTo(float value) {
        this.value = value;
        this.target = value;
        this.velocity = 0f;
    }
}
