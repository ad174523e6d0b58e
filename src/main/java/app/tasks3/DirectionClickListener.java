/*
 * Click handler that passes a fixed step to ActivityPopup.move: direction 0 moves by -1, 1 moves
 * by 0, and any other value moves by 1.
 */
package app.tasks3;

import android.view.View;

public final class DirectionClickListener implements View.OnClickListener {
    public final int direction;
    public final ActivityPopup delegate;

    public DirectionClickListener(ActivityPopup activityPopup, int direction) {
        this.direction = direction;
        this.delegate = activityPopup;
    }

    @Override
    public final void onClick(View view) {
        switch (direction) {
            case 0:
                delegate.move(-1);
                return;
            case 1:
                delegate.move(0);
                return;
            // So 2, and also -5 or 7, all map to a step of 1.
            default:
                delegate.move(1);
                return;
        }
    }
}
