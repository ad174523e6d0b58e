/* Stand-in for the markdown library whose table block parser is table.TableParser: only what that parser calls. */
package app.content;

import parsing.Line;
import parsing.ParseResult;
import render.Renderer;
import tree.Output;

/**
 * A block parser: createHandler is asked for each following line (null ends the block), onText
 * gets each line the block keeps, createOptions gives the block, and onEvent parses its inlines.
 */
public abstract class ContentHandler {
    public abstract ParseResult createHandler(Line line);

    public abstract void onText(CharSequence text);

    public abstract Output createOptions();

    public abstract void onEvent(Renderer renderer);
}
