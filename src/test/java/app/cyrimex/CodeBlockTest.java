package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class CodeBlockTest {
    @Test
    public void aCodeBlockShowsItsTextAndEditsGoBackIntoTheBlock() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        PageLayout page = ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;
        TL_iv.pageBlockPreformatted code = new TL_iv.pageBlockPreformatted();
        code.text = TextProcessor.fromSequence("int a = 1;");
        page.items.add(new PageItem(code, 0, 0));
        page.rebuildRows();
        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);

        PreformattedView row = (PreformattedView) page.listView.getChildAt(1);
        assertEquals("int a = 1;", row.editText.getText().toString());
        // code keeps its line breaks
        row.editText.getText().append("\nreturn a;");
        assertEquals("int a = 1;\nreturn a;", TextProcessor.toCharSequence(code.text, null, true).toString());
        assertTrue(page.items.get(1).dirty);
    }
}
