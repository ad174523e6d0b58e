package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

/** The messenger API's AI compose types that the app uses. */
public class TL_aicompose {

    public static class inputAiComposeToneSingleUse extends TLObject {
        public String custom_prompt;
    }
}
