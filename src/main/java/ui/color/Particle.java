package ui.color;

/** One drifting glyph of GlyphParticles: place, speed (dp per second), spin, size and age (ms). */
final class Particle {
    float x;
    float y;
    float speedX;
    float speedY;
    float rotation;
    float rotationSpeed;
    float size;
    long age;
    long lifetime;
}
