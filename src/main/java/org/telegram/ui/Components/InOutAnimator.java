package org.telegram.ui.Components;

/** How a panel slides in and out of its host. */
public interface InOutAnimator {
    void animateIn(InOutLayout layout, InOutHost host, ShowCallback showCallback, OffsetConsumer offsetConsumer);

    void animateOut(InOutLayout layout, InOutHost host, HideCallback hideCallback, OffsetListener offsetListener);
}
