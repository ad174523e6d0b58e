package rows;

import app.settings2.CheckedSetting;

/** A toggle state that runs an update after each change, such as a relayout of the chats. */
public final class RowBinder implements CheckedSetting {
    public final int kind;
    public final CheckedSetting state;
    public final Runnable afterChange;

    public RowBinder(int kind, CheckedSetting state, Runnable afterChange) {
        this.kind = kind;
        this.state = state;
        this.afterChange = afterChange;
    }

    @Override
    public void setChecked(boolean checked) {
        state.setChecked(checked);
        afterChange.run();
    }

    @Override
    public boolean get() {
        return state.get();
    }
}
