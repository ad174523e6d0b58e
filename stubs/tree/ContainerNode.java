/* Stand-in for the markdown library whose table block parser is table.TableParser: only what that parser calls. */
package tree;

import java.util.ArrayList;

/** A node of the parsed tree, holding its children in order. */
public class ContainerNode implements Output {
    public ContainerNode parent;
    public final ArrayList<ContainerNode> children = new ArrayList<>();

    public void addChild(ContainerNode child) {
        child.parent = this;
        children.add(child);
    }
}
