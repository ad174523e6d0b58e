/* Stand-in for the markdown library whose table block parser is table.TableParser: only what that parser calls. */
package nodes;

public enum Alignment {
    LEFT, CENTER, RIGHT
}
