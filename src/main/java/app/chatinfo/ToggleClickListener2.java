/*
 * A click listener that sets the owner's controller: action 0 unchecks it, and any other action
 * checks it. Both calls pass true as the second argument.
 */
package app.chatinfo;

import android.view.View;

public final class ToggleClickListener2 implements View.OnClickListener
{
    public final int action;
    public final CommunityInfoFragment2 owner;
    
    public ToggleClickListener2(final CommunityInfoFragment2 owner, final int action) {
        this.action = action;
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                this.owner.controller.setChecked(false, true);
                return;
            }
            default: {
                this.owner.controller.setChecked(true, true);
                return;
            }
        }
    }
}
