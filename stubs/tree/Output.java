/* Stand-in for the markdown library whose table block parser is table.TableParser: only what that parser calls. */
package tree;

/** What a block parser hands back: the block it built. */
public interface Output {
}
