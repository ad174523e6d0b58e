/*
 * Checks how TextCellFactory builds and binds a row cell: bind creates a TextCellView through d
 * and binds an item through b as a list would. The tests then read which child views show, the
 * divider, the title's spans, its contrast and the text alpha.
 */
package app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.Components.d31;
import org.telegram.ui.nz;

@RunWith(RobolectricTestRunner.class)
public class TextCellFactoryTest {
    private final TextCellFactory factory = new TextCellFactory();

    private TextCellView bind(d31 item) {
        TextCellView cell = (TextCellView) factory.d(ApplicationLoader.applicationContext, null, 0, null);
        factory.b(cell, item, false, null, null);
        return cell;
    }

    @Test
    public void switchRowWithBadgeHidesValueAndDrawsDivider() {
        // As the assertions below show, flags 1 | 2 give a visible switch and one nz span in the
        // title, while the "On" value stays hidden.
        d31 item = TextCellFactory.createCell(7, 0, 0xff112233, 0xff445566, "Tabs", "Shown on top", "On", 1 | 2);
        TextCellFactory.setDivider(item, true);
        TextCellView cell = bind(item);

        assertEquals(View.VISIBLE, cell.switchView.getVisibility());
        assertEquals(View.GONE, cell.valueView.getVisibility());
        assertEquals(View.GONE, cell.iconContainer.getVisibility());
        assertTrue(cell.showDivider);
        CharSequence title = cell.titleView.getText();
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), nz.class).length);
        // The plain title keeps "Tabs" while titleView's text carries the span.
        assertEquals("Tabs", cell.title.toString());
        // the title reads on the row's white
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(cell.titleView.getCurrentTextColor(), 0xffffffff) >= 4.5);
    }

    @Test
    public void uncheckedCellIsDimmedAndShowsItsValue() {
        // A null subtitle hides its view, the value "Off" shows where no switch is drawn, and the
        // unchecked cell is drawn at half alpha.
        TextCellView cell = bind(TextCellFactory.createCheckedCell(8, 0, 0, 0, "Vault", null, "Off", false, false));

        assertEquals(View.GONE, cell.switchView.getVisibility());
        assertEquals(View.GONE, cell.subtitleView.getVisibility());
        assertEquals("Off", cell.valueView.getText().toString());
        assertEquals(0.5f, cell.textLayout.getAlpha(), 0f);
        // setDivider was not called for this item, so no divider is drawn.
        assertFalse(cell.showDivider);
    }
}
