package org.telegram.ui.Components;

import buttons.ReactionKey;

/** How many chose one reaction, with the text shown beside it (may be empty). */
public class ReactionCount {
    public final ReactionKey reaction;
    public int count;
    public String text;

    public ReactionCount(ReactionKey reaction, int count, String text) {
        this.reaction = reaction;
        this.count = count;
        this.text = text;
    }
}
