package s6;

import app.anim.AnimationState;
import app.insets.ImeInsetsAnimator;

/** Moves the insets animator's height, top and bottom states with each animation step, and reports it. */
public final class e_2 implements AnimationState.Listener {
    public final ImeInsetsAnimator owner;
    public final Runnable onChange;
    public final boolean reversed;
    /** As a field descriptor's builder (RecorderSupport.createEntry): the field's name and its properties. */
    public Object a;
    public Object b;

    public e_2(ImeInsetsAnimator owner, Runnable onChange, boolean reversed) {
        this.owner = owner;
        this.onChange = onChange;
        this.reversed = reversed;
    }

    @Override
    public void onUpdate(float value) {
        float fraction = reversed ? 1f - value : value;
        owner.heightAnimator.apply(fraction);
        owner.topAnimState.apply(fraction);
        owner.bottomAnimState.apply(fraction);
        onChange.run();
    }

    @Override
    public void onEnd() {
        owner.dispatchVisibility();
        onChange.run();
    }
}
