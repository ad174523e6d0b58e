package app.actions;

import android.view.View;

import app.chatlock.ChatLockGate;

/** Kind 25: a tap anywhere on a locked chat's cover asks to unlock the chat, as its unlock button does. */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final View view;
    public final Object target;

    public ClickAction(int kind, View view, Object target) {
        this.kind = kind;
        this.view = view;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ((ChatLockGate) target).requestUnlock(2);
    }
}
