package app.business;

/** The business options screen (away and greeting settings). */
public class BusinessOptionsFragment extends BusinessEditFragment {
}
