/* STAND-IN for the on-device ML library's segmenter options (not served on Maven Central), the key that a segmenter is made for. */
package ib;

public class IndexedKey {
}
