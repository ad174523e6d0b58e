/* Stand-in for the markdown library whose table block parser is table.TableParser: only what that parser calls. */
package render;

import tree.ContainerNode;

/** Parses inline text into children of a node. */
public interface Renderer {
    void render(String text, ContainerNode target);
}
