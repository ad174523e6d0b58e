package org.telegram.ui.Components;

/** What picking a choice of an options row changes; told when the pick is applied. */
public interface MutationInfo {
    void onApplied(int option);
}
