package app.options;

/** Told when an options view changes its mode or its count of picked options. */
public interface OptionsDelegate {
    void onModeChanged(int mode);

    void onCountChanged(int count);
}
