package math;

/** The arithmetic of the transfer card's press, pulse and relaxing motions. */
public final class CardMath {
    private CardMath() {
    }

    /** The card's width scale: base, less amount as it is pressed (progress 0..1), plus the pulse. */
    public static float pressScale(float progress, float amount, float base, float pulse) {
        return base - amount * progress + pulse;
    }

    /** The card's height scale: the same, with the vertical amount. */
    public static float pressScaleVertical(float progress, float amount, float base, float pulse) {
        return base - amount * progress + pulse;
    }

    /** value moved from about pivot by scale, then about newPivot: (value - pivot) * scale + newPivot. */
    public static float scaleAround(float value, float pivot, float scale, float newPivot) {
        return (value - pivot) * scale + newPivot;
    }
}
