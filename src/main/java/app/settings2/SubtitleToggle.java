/*
 * Exposes the ToggleStore flag as a checkable setting. It also acts as a z3.k_2 parser factory
 * that accepts no format: c reports false, b returns 1, and a throws IllegalStateException.
 */
package app.settings2;

import app.support.ToggleStore;

public final class SubtitleToggle implements CheckedSetting, z3.k_2 {
    public SubtitleToggle() {}

    @Override
    public void setChecked(boolean enabled) {
        ToggleStore.setEnabled(enabled);
    }

    @Override
    public z3.m_2 a(b2.x_2 format) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public int b(b2.x_2 format) {
        return 1;
    }

    @Override
    public boolean c(b2.x_2 format) {
        return false;
    }

    @Override
    public boolean get() {
        return ToggleStore.isEnabled();
    }

    /**
     * kind is ignored, so both constructors give the same object.
     */
    public SubtitleToggle(int kind) {}
}
