/* Stand-in for the markdown library whose table block parser is table.TableParser: only what that parser calls. */
package nodes;

import tree.ContainerNode;

public class TableCell extends ContainerNode {
    /** null where the delimiter row gives no alignment for the column. */
    public Alignment alignment;
    public boolean header;
}
