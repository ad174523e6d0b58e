package app.cyrimex;

/** A page block view whose paddings follow its row (BaseBlockView). */
public interface Validators {
    void updatePadding(int baseExtra);
}
