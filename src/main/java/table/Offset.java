/*
 * Immutable holder for one int value set at construction.
 */
package table;

public final class Offset {

    public final int value;

    public Offset(int i) {
        this.value = i;
    }
}
