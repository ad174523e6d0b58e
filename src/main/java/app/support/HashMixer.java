/*
 * Multiplies, truncates to 32 bits, rotates left by 15 and multiplies again.
 */
package app.support;

public abstract class HashMixer {

    // Murmur3-style scramble of a hash code.
    public static int mixHash(int hashCode) {
        int rotated;
        long multiplied = (long) hashCode * -862048943;
        // The long product cast to int keeps the low 32 bits, exactly what int multiplication
        // would wrap to.
        int int1 = (int) multiplied;
        rotated = Integer.rotateLeft(int1, 15);
        rotated = (int) ((long) rotated * 461845907);
        return rotated;
    }
}
