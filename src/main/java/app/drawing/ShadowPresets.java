package app.drawing;

/**
 * The shadow and rim looks that ShadowDrawer draws, by light level (0 to 3, dimmest first). Each
 * preset: [0] the lower shadow's offset in dp and [1] its alpha in percent, [2] the upper shadow's
 * offset and [3] its alpha, [4] the rim's width in dp, [5] the rim's alpha where it runs level,
 * [6] how sharply it falls off towards upright, [7] unused, [8] the inset of the shape in dp,
 * [9] and [10] unused, [11] the rim's alpha on the lower half and [12] on the upper half.
 */
final class ShadowPresets {
    static final float[][] values = {
            {1f, 10f, 0.5f, 4f, 1f, 6f, 2f, 0f, 0f, 0f, 0f, 2f, 10f},
            {1f, 14f, 0.5f, 6f, 1f, 10f, 2f, 0f, 0f, 0f, 0f, 4f, 16f},
            {1.5f, 18f, 0.75f, 8f, 1f, 14f, 2f, 0f, 0f, 0f, 0f, 6f, 24f},
            {2f, 24f, 1f, 10f, 1.5f, 20f, 2f, 0f, 0f, 0f, 0f, 8f, 32f},
    };

    private ShadowPresets() {
    }
}
