package app.ui.callbacks;

import org.telegram.messenger.b10;

/** Told of a tap on a task list's row, which switches it (VariantLayout kind 1). */
public interface SwitchCallback extends b10 {
}
