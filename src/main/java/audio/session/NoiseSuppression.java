/*
 * Noise suppression mode that the session passes to every capture it creates.
 */
package audio.session;

public enum NoiseSuppression {
    DISABLED,
    RNNOISE
}
