/*
 * Holds a flags value and a type value, combining them with bitwise OR or mapping the type to a
 * fixed code.
 */
package app.websocket;

public class FlagPair {
    public int flags;
    public int type;

    public FlagPair() {
    }

    public FlagPair(int i, int i2) {
        this.flags = i;
        this.type = i2;
    }

    public int combinedMask() {
        return this.flags | this.type;
    }

    public int typeCode() {
        int type = this.type;
        // Type 2 gives 10, 5 gives 11, 29 gives 12, 42 gives 16, 22 gives 1073741824 (bit 30) and
        // 23 gives 15; any other type gives 0.
        return type != 2 ? type != 5 ? type != 29 ? type != 42 ? type != 22 ? type != 23 ? 0 : 15 : 1073741824 : 16 : 12 : 11 : 10;
    }
}
