/*
 * Tests TableParser, which turns pipe-delimited lines into a table tree. The parser is built from
 * column alignments and header cells, onText feeds it the delimiter and body rows, and onEvent
 * then hands each cell's text and node to a callback. The resulting root holds a HeaderNode and,
 * when there are body rows, a BodyNode.
 */
package table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;

import nodes.Alignment;
import nodes.BodyNode;
import nodes.HeaderNode;
import nodes.TableCell;
import org.junit.Test;
import parsing.Line;
import tree.ContainerNode;

public class TableParserTest {
    /**
     * The map is keyed by node identity, so each cell node maps to its own text however nodes
     * define equals.
     */
    private final IdentityHashMap<ContainerNode, String> texts = new IdentityHashMap<>();

    /**
     * Only two alignments, LEFT and RIGHT, are given for three header cells, so the third cell's
     * alignment reads as null.
     */
    private TableParser parser(String... header) {
        return new TableParser(new ArrayList<>(Arrays.asList(Alignment.LEFT, Alignment.RIGHT)),
                new ArrayList<>(Arrays.asList(header)));
    }

    private String text(ContainerNode row, int i) {
        return texts.get(row.children.get(i));
    }

    @Test
    public void pipeLinesBecomeHeaderAndBodyRowsOfTheHeaderWidth() {
        TableParser p = parser(" a ", "b", "c");
        // createHandler gives a handler for a pipe row and null for plain text.
        assertNotNull(p.createHandler(new Line("| 1 | 2 |", 0)));
        assertNull(p.createHandler(new Line("no table here", 0)));
        p.onText("|---|--:|---|");
        // Four cells against a three-cell header: the extra 4 is dropped, and the escaped pipe
        // stays inside the second cell as x|y.
        p.onText("| 1 | x\\|y | 3 | 4 |");
        // A one-cell row is padded to the header width, and the missing cells get empty text.
        p.onText("| only |");
        p.onEvent((s, node) -> texts.put(node, s));

        ContainerNode root = (ContainerNode) p.createOptions();
        assertEquals(2, root.children.size());
        ContainerNode head = root.children.get(0).children.get(0);
        assertTrue(root.children.get(0) instanceof HeaderNode);
        // The header text " a " is trimmed to a.
        assertEquals("a", text(head, 0));
        TableCell c0 = (TableCell) head.children.get(0);
        TableCell c2 = (TableCell) head.children.get(2);
        assertTrue(c0.header);
        assertEquals(Alignment.LEFT, c0.alignment);
        assertNull(c2.alignment);

        ContainerNode body = root.children.get(1);
        assertTrue(body instanceof BodyNode);
        assertEquals(2, body.children.size());
        ContainerNode r1 = body.children.get(0);
        assertEquals(3, r1.children.size());
        assertEquals("x|y", text(r1, 1));
        assertEquals("3", text(r1, 2));
        assertEquals("", text(body.children.get(1), 2));
        assertEquals(Alignment.RIGHT, ((TableCell) r1.children.get(1)).alignment);
    }

    @Test
    public void splitRowKeepsOtherBackslashesAndEmptyMiddleCells() {
        // The spaces and pipes at the edges are removed, while each cell keeps its inner spaces.
        // The empty cell between || survives, and a backslash that is not before a pipe is kept.
        assertEquals(Arrays.asList(" a ", "", " b\\n "), TableParser.splitRow("  | a || b\\n |  "));
    }

    @Test
    public void headerOnlyTableHasNoBody() {
        TableParser p = parser("a");
        p.onText("|---|");
        p.onEvent((s, node) -> texts.put(node, s));
        // With only a delimiter row, the root holds the header alone.
        assertEquals(1, p.rootNode.children.size());
    }
}
