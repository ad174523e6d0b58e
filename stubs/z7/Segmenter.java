/*
 * STAND-IN for the on-device ML library's segmenter engine (not served on Maven Central; the engine
 * itself is not rebuilt); its users only keep it.
 */
package z7;

public class Segmenter {
}
