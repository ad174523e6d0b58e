package reactions;

/** A reaction chip's holder; view is the chip. */
public class ReactionViewHolder extends s4.d1_2 {
    public ReactionView view;

    public ReactionViewHolder(ReactionView view) {
        super(view);
        this.view = view;
    }
}
