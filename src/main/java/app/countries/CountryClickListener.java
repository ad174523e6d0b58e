package app.countries;

import android.view.View;

import org.telegram.ui.Components.CountryCell;

/** Kind 3: a tap on a chosen country's chip takes it out of the choice. */
public class CountryClickListener implements View.OnClickListener {
    public final CountrySelectLayout layout;
    public final int kind;

    public CountryClickListener(CountrySelectLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CountryCell chip = (CountryCell) view;
        layout.selectedViews.remove(chip.country.iso2);
        layout.chipsLayout.removeView(chip);
        layout.counterView.setCount(layout.selectedViews.size(), true);
    }
}
