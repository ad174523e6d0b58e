package app.consent;

/** A screen that names its own analytics screen code (see {@link ConsentManager2#getScreenCode}). */
public interface ScreenFragment {
  int getScreenId();
}
