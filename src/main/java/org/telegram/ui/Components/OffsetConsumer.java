package org.telegram.ui.Components;

/** Told the offset of a panel sliding in (pk). */
public interface OffsetConsumer extends pk {
}
