/* Stand-in for the markdown library whose table block parser is table.TableParser: only what that parser calls. */
package nodes;

import tree.ContainerNode;

public class RootNode extends ContainerNode {
}
