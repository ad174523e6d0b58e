package app.business;

/** The business profile screen; editedValue is set once a value was changed. */
public class BusinessProfileFragment extends BusinessEditFragment {
    public Object editedValue;
}
