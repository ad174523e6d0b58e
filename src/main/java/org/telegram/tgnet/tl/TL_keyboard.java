package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

/** The messenger's inline button types: a page's buttons, their kind and colour style. */
public class TL_keyboard {

    public static class InlineButtonType extends TLObject {
    }

    public static class TL_inlineButtonTypeDisabled extends InlineButtonType {
    }

    /** Opens the profile of user_id. */
    public static class TL_inlineButtonTypeUserProfile extends InlineButtonType {
        public long user_id;
    }

    /** The button's background: primary, danger or success, or a link look. */
    public static class RichButtonStyle extends TLObject {
        public int flags;
        public boolean bg_primary;
        public boolean bg_danger;
        public boolean bg_success;
        public boolean link;
    }

    public static class PageButton extends TLObject {
        public TL_iv.RichText text;
        public InlineButtonType type;
        public RichButtonStyle style;
    }
}
