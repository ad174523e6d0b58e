/*
 * Animates the vertical offset of an InOutLayout. Showing sets the offset to the layout's measured
 * height, then eases the IN_OUT_OFFSET_Y2 property to 0 over durationMs. Hiding eases that
 * property to the layout's height over a fixed 175 ms. Each animation passes offset changes to the
 * caller's callback through an AnimatorUpdateHandler, and signals its end through an
 * AnimationEndListener tied to the host and the show or hide callback. The same durationMs field
 * also serves as the id that matchesRecord compares with a record header.
 */
package app.websocket;

import android.animation.ObjectAnimator;

import app.animation.AnimationEndListener;
import app.dispatch3.AnimatorUpdateHandler;
import app.media.RecordHeader;
import app.media.RecordReader;

import java.io.IOException;

import org.telegram.messenger.MessageObject;
import org.telegram.ui.Components.CubicBezierInterpolator;
import org.telegram.ui.Components.HideCallback;
import org.telegram.ui.Components.InOutAnimator;
import org.telegram.ui.Components.InOutHost;
import org.telegram.ui.Components.InOutLayout;
import org.telegram.ui.Components.OffsetConsumer;
import org.telegram.ui.Components.OffsetListener;
import org.telegram.ui.Components.ShowCallback;

public final class SlideInOutAnimator implements InOutAnimator {
    public long durationMs;

    public SlideInOutAnimator() {
    }

    /**
     * Variant 6 shortens the given value by 128, so 300 becomes 172; any other variant keeps the
     * value as given.
     */
    public SlideInOutAnimator(long j, int i) {
        switch (i) {
            case 6:
                this.durationMs = j - 128L;
                return;
            default:
                this.durationMs = j;
                return;
        }
    }

    public SlideInOutAnimator(MessageObject messageObject) {
        // Reads durationMs as a long from the message buffer before advancing the message object.
        this.durationMs = MessageObject.readLong(messageObject.buffer);
        messageObject.advance();
    }

    @Override
    public void animateIn(InOutLayout layout, InOutHost host, ShowCallback showCallback, OffsetConsumer offsetConsumer) {
        layout.setInOutOffset(layout.getMeasuredHeight());
        // The consumer gets the starting translationY before the animator starts.
        offsetConsumer.accept(Float.valueOf(layout.getTranslationY()));
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(layout, InOutLayout.IN_OUT_OFFSET_Y2, 0.0f);
        ofFloat.setDuration(this.durationMs);
        ofFloat.setInterpolator(CubicBezierInterpolator.EASE_OUT);
        ofFloat.addListener(new AnimationEndListener(host, showCallback, 18));
        ofFloat.addUpdateListener(new AnimatorUpdateHandler(14, offsetConsumer, layout));
        ofFloat.start();
    }

    @Override
    public void animateOut(InOutLayout layout, InOutHost host, HideCallback hideCallback, OffsetListener offsetListener) {
        // Hiding targets getHeight, the laid-out height, while showing starts from the measured
        // height.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(layout, InOutLayout.IN_OUT_OFFSET_Y2, layout.getHeight());
        ofFloat.setDuration(175L);
        ofFloat.setInterpolator(CubicBezierInterpolator.EASE_IN);
        ofFloat.addListener(new AnimationEndListener(host, hideCallback, 19));
        ofFloat.addUpdateListener(new AnimatorUpdateHandler(13, offsetListener, layout));
        ofFloat.start();
    }

    public boolean matchesRecord(RecordHeader header) throws IOException {
        // Needs both an id match and a valid payload; the payload check, which may throw
        // IOException, runs only when the ids match.
        return header.id == this.durationMs && RecordReader.hasValidPayload(header);
    }
}
