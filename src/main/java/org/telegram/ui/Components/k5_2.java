package org.telegram.ui.Components;

import android.text.style.ReplacementSpan;

/** A span that stands for one inserted item in the input text (an emoji or a mention chip). */
public abstract class k5_2 extends ReplacementSpan {
}
