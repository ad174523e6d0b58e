/*
 * Builds a table node tree from pipe-separated lines. createHandler claims any line containing a
 * pipe. onText drops the first line it receives and keeps later ones as body lines. onEvent then
 * adds a header row made from headerCells, plus a body row for each kept line. Every row has
 * exactly as many cells as the header, each with the matching alignment when one exists, and cell
 * text is rendered through the Renderer.
 */
package table;

import nodes.Alignment;
import nodes.BodyNode;
import nodes.HeaderNode;
import nodes.RowNode;
import nodes.RootNode;
import nodes.TableCell;

import parsing.Line;
import parsing.ParseResult;

import tree.ContainerNode;
import tree.Output;

import render.Renderer;

import app.content.ContentHandler;

import java.util.ArrayList;
import java.util.List;

public final class TableParser extends ContentHandler {
    public final RootNode rootNode = new RootNode();
    public final ArrayList bodyLines = new ArrayList();
    /**
     * Cleared by the first onText call, so only that first line is skipped.
     */
    public boolean skipFirstLine = true;
    public final ArrayList alignments;
    public final ArrayList headerCells;

    public TableParser(ArrayList alignments, ArrayList headerCells) {
        this.alignments = alignments;
        this.headerCells = headerCells;
    }

    /**
     * Trims the line, drops one leading pipe, and splits on pipes not preceded by a backslash.
     * Example: "| a | b\|c |" gives " a " and " b|c ". The trailing pipe leaves an empty buffer,
     * which is not added, so no empty last cell appears.
     */
    public static ArrayList splitRow(CharSequence line) {
        String src = line.toString().trim();
        if (src.startsWith("|")) {
            src = src.substring(1);
        }
        ArrayList<String> cells = new ArrayList<>();
        StringBuilder buffer = new StringBuilder();
        int i = 0;
        while (i < src.length()) {
            char c2 = src.charAt(i);
            if (c2 == '\\') {
                int next = i + 1;
                // A backslash before a pipe yields a literal pipe; a backslash before anything
                // else, or at the end, is kept as is.
                if (next < src.length() && src.charAt(next) == '|') {
                    buffer.append('|');
                    // Moves i to the escaped pipe so the i++ below steps past it.
                    i = next;
                } else {
                    buffer.append('\\');
                }
            } else if (c2 == '|') {
                cells.add(buffer.toString());
                buffer.setLength(0);
            } else {
                buffer.append(c2);
            }
            i++;
        }
        if (buffer.length() > 0) {
            cells.add(buffer.toString());
        }
        return cells;
    }

    @Override
    public final void onText(CharSequence text) {
        if (skipFirstLine) {
            skipFirstLine = false;
        } else {
            this.bodyLines.add(text);
        }
    }

    @Override
    public final Output createOptions() {
        return this.rootNode;
    }

    @Override
    public final void onEvent(Renderer collector) {
        ArrayList<String> cells;
        List list = this.headerCells;
        int col_count = list.size();
        ContainerNode header = new HeaderNode();
        ContainerNode root = this.rootNode;
        root.addChild(header);
        ContainerNode headerRow = new RowNode();
        header.addChild(headerRow);
        for (int i = 0; i < col_count; i++) {
            String cell = (String) list.get(i);
            TableCell tc = new TableCell();
            List list2 = this.alignments;
            // When there are fewer alignments than columns, later cells keep the TableCell default
            // alignment.
            if (i < list2.size()) {
                tc.alignment = (Alignment) list2.get(i);
            }
            collector.render(cell.trim(), tc);
            tc.header = true;
            headerRow.addChild(tc);
        }
        ContainerNode body = null;
        List list3 = this.bodyLines;
        for (Object row : list3) {
            cells = splitRow((CharSequence) row);
            ContainerNode rowNode = new RowNode();
            // The header fixes the column count. Example: with 3 header cells, a row split into 2
            // cells gets an empty third cell, and a row with 4 loses its fourth.
            for (int i = 0; i < col_count; i++) {
                String cellText = "";
                if (i < cells.size()) {
                    cellText = (String) cells.get(i);
                }
                TableCell tc = new TableCell();
                List list2 = this.alignments;
                if (i < list2.size()) {
                    tc.alignment = (Alignment) list2.get(i);
                }
                collector.render(cellText.trim(), tc);
                rowNode.addChild(tc);
            }
            // The body node is created only for the first row, so a table with no body lines has a
            // header only.
            if (body == null) {
                body = new BodyNode();
                root.addChild(body);
            }
            body.addChild(rowNode);
        }
    }

    @Override
    public final ParseResult createHandler(Line ctx) {
        // Any line with a pipe is accepted and yields a result over its range; otherwise null
        // declines the line.
        if (ctx.text.toString().contains("|")) {
            return ParseResult.of(ctx.range);
        }
        return null;
    }
}
