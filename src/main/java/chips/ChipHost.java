package chips;

import android.view.KeyEvent;

/**
 * The screen behind a ChipView limit editor: it names the three option rows, hears which one was
 * picked, and takes the number typed into the limit field.
 */
public interface ChipHost extends KeyEvent.Callback {
    CharSequence rowText(int row);

    boolean isRowSelected(int row);

    void onRowSelected(int row);

    void onLimitChanged(int limit);
}
