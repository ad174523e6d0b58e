/*
 * ChainBuilder that also keeps the EditorPanel it belongs to, which ClickActionListener reaches
 * through a cast.
 */
package app.tasks3;

import android.content.Context;

public final class ChatContainer extends ChainBuilder {
    public final EditorPanel owner;

    public ChatContainer(EditorPanel editorPanel, Context context, EditorParams editorParams) {
        super(context, editorParams);
        this.owner = editorPanel;
    }
}
