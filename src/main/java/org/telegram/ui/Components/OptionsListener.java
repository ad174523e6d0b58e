package org.telegram.ui.Components;

/** Told when a choice of an options row is bound (tapped or restored), by its index. */
public interface OptionsListener {
    void onBind(OptionsView view, int option);
}
