package org.telegram.ui.Components;

/** Told the offset of a panel sliding out (ja_2). */
public interface OffsetListener extends ja_2 {
}
