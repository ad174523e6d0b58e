package app.throttle;

/**
 * A gate that grants runs one at a time (RateLimiter).
 */
public interface Throttle {
}
